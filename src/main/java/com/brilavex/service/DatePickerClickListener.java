/*
 * Opens a date picker fragment preset to the owning Paythptrf screen's stored day, month and year
 * and tied to the shared schedule date field, then fills that field with the same date right away
 * if it is still empty.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class DatePickerClickListener implements View.OnClickListener
{
	DatePickerClickListener(Paythptrf ar)
	{
		this.ar=ar;
	}
	@Override
	public void onClick(View v)
	{
		Bundle args = new Bundle();
        args.putInt("set_day", ar.dayOfMonth);
        args.putInt("set_month", ar.month);
        args.putInt("set_year", ar.year);
		
		androidx.fragment.app.Fragment dateFragment = new DatePickerFragment(Paythptrf.scheduleDateInput);
        dateFragment.setArguments(args);
        
        androidx.fragment.app.FragmentTransaction ft = ar.getSupportFragmentManager().beginTransaction();
        
        ft.add(dateFragment, "date_picker");
        ft.commit();
        // Formats as dd-MM-yyyy from the stored values and adds one to the month, so day 5 with
        // month 0 gives "05-01-" followed by the year.
        if(Paythptrf.scheduleDateInput.getText().length() == 0)
		 {
			 
				String dayOfMonth = String.format("%02d", ar.dayOfMonth);
				String month = String.format("%02d", ar.month+1);

				Paythptrf.scheduleDateInput.setText(dayOfMonth+"-"+month+"-"+Integer.toString(ar.year));
		  
		 }
	}
	final Paythptrf ar;
}
