/*
 * Spinner listener that puts the chosen source account number into Paynefttrf's hidden field and
 * shows the account's balance, coloured by its sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class PaynefttrfSpinnerListener implements Spinner.OnItemSelectedListener
{
	final Paynefttrf paynefttrf;
	PaynefttrfSpinnerListener(Paynefttrf m)
	{
		paynefttrf = m;
	}
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id)
	{
		String selected = String.valueOf(Paynefttrf.fromAccountSpinner.getSelectedItemPosition()).trim();
		String accInfo = paynefttrf.accountDetailsMap.get(selected);
		// The -1 limit keeps a trailing empty balance, so "123|" still gives an index 1 that holds
		// "".
		String[] accDetails = accInfo.split("\\|", -1);
		Paynefttrf.fromAccountHiddenEdit.setText(accDetails[0].toString());	
		// The empty check also keeps substring(0,1) from throwing; "-80" is coloured red and "80"
		// blue.
		if((accDetails[1] != null)&&(!accDetails[1].equalsIgnoreCase("")))
		{
			if(accDetails[1].substring(0, 1).equalsIgnoreCase("-"))
				Paynefttrf.balanceAmountView.setTextColor(Color.rgb(202,2,30));
			else
				Paynefttrf.balanceAmountView.setTextColor(Color.rgb(1,19,126));
		}
		Paynefttrf.balanceAmountView.setText(accDetails[1].toString());
	}

}
