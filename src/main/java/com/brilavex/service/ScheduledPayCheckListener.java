/*
 * Checkbox handler for ScheduledPayAdapter rows that allows only one scheduled payment to be
 * selected. The selection count, name and serial number are kept in ScheduledPayViewDelete's
 * static fields.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.CheckBox;

import java.util.HashMap;

class ScheduledPayCheckListener implements View.OnClickListener
{
	final ScheduledPayAdapter adapter;
	ScheduledPayCheckListener(ScheduledPayAdapter m)
	{
		adapter = m;
	}
	public void onClick(View v)
	{
		try
        {
			// The checkbox tag holds the row index as text; a non-numeric tag throws here before
			// any state changes, and the catch below swallows it.
			int index = Integer.parseInt(v.getTag().toString());
            CheckBox checkBox = (CheckBox)v;
            HashMap<String, String> data = adapter.items.get(index);
            if(checkBox.isChecked())
            {
            	ScheduledPayViewDelete.selectedIndex++;
            	// only one entry may be selected at a time
            	if(ScheduledPayViewDelete.selectedIndex > 1)
            	{
            		// For example, with one row already chosen, checking a second row raises the
            		// count to 2, so it drops back to 1 and the box is unchecked.
            		ScheduledPayViewDelete.selectedIndex--;
	            	checkBox.setChecked(false);
            	}
            	else
            	{
	            		ScheduledPayViewDelete.selectedName = data.get("DTL");
	            		ScheduledPayViewDelete.selectedSlNum = data.get("SRN");
	            		adapter.addDetailRows(data);
            	}
            }
            else
            {
            	// This guard keeps the count from going below zero.
            	if(ScheduledPayViewDelete.selectedIndex > 0)
            	{
            		ScheduledPayViewDelete.selectedIndex--;
            		ScheduledPayViewDelete.selectedName = "";
            		ScheduledPayViewDelete.selectedSlNum = "";	
            	}
            }
        }
        catch(Exception e)
        {
        }
	}

}
