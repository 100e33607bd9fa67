/*
 * Shows the record of the selected from-account. Its first pipe-separated field goes to the hidden
 * account field and its second to the balance view, which is red when the balance starts with a
 * minus sign and dark blue otherwise.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class PayeeSpinnerListener implements Spinner.OnItemSelectedListener
{
	PayeeSpinnerListener(Payp2mtrf ar)
	{
		this.ar=ar;
	}

	@Override
	public void onItemSelected(Spinner arg0, View arg1, int arg2, long arg3)
	{
		String strflagSelAc=ar.fromAccountDetails.get(String.valueOf(Payp2mtrf.fromAccountSpinner.getSelectedItemPosition()).trim());
		// The -1 limit keeps a trailing empty field, so "123|" gives an empty balance; a record
		// without any pipe throws on index 1.
		String[] temArray10=strflagSelAc.split("\\|", -1);
	    Payp2mtrf.fromAccountHidden.setText(temArray10[0]);
	    if(temArray10[1]!=null && !temArray10[1].equalsIgnoreCase(""))
	    {
			if(temArray10[1].substring(0, 1).equalsIgnoreCase("-"))
			{
				Payp2mtrf.balanceAmountView.setTextColor(Color.rgb(202,2,30));
			}
			else
			{
				Payp2mtrf.balanceAmountView.setTextColor(Color.rgb(1, 19,126));
			}
		}
		Payp2mtrf.balanceAmountView.setText(temArray10[1]);
		
	    
	}

	final Payp2mtrf ar;
	
}
