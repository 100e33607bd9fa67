package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

/**
 * Shows the number and balance of the account chosen in the Ticketing spinner.
 */
class TicketingSpinnerListener implements Spinner.OnItemSelectedListener{

	final Ticketing ticketing;
	
	TicketingSpinnerListener(Ticketing layoutContainer)
	{
		ticketing = layoutContainer;
	}
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id) {
		String acc_bal;

		// The lookup key is the selected position as a decimal string, for example "0" for the
		// first item.
		String account = (String) ticketing.paramMap.get(String.valueOf(Ticketing.fromAccountSpinner.getSelectedItemPosition()).trim());
		// The entry must hold "account|balance". A missing balance separator makes temp[1]
		// throw.
		String[] temp = account.split("\\|", -1);

		Ticketing.fromAccountField.setText(temp[0]);
		
		/*Set the color of account balance text for negative balance*/
		acc_bal = temp[1];
		
		// An empty balance is shown as it is and keeps the previous text colour.
		if( (acc_bal!= null) && (!acc_bal.equalsIgnoreCase("")) )
		{
			if(acc_bal.substring(0,1).equalsIgnoreCase("-") )	{
				Ticketing.balanceAmount.setTextColor(Color.rgb(202, 2, 30));
			}
			else {
				Ticketing.balanceAmount.setTextColor(Color.rgb(1, 19, 126));
			}
			
		}
		Ticketing.balanceAmount.setText(acc_bal);
	}
	
}
