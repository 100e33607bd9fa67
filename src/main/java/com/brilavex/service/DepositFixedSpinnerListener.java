package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

/*Listener for spinner which keeps the selected account number and shows the balance for that account*/
class DepositFixedSpinnerListener implements Spinner.OnItemSelectedListener {
	
	/**
	 * The owning DepositFixed screen. The account number and balance it keeps are stored in its
	 * static fields.
	 */
	final DepositFixed depositFixed;
	
	DepositFixedSpinnerListener(DepositFixed layoutContainer)
	{
		this.depositFixed = layoutContainer;
	}


	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id) {
		
			String ac_bal;
			/*Keep the number of the currently selected account and show its balance*/
			String account = (String) this.depositFixed.accountDescByIndex.get(String.valueOf(DepositFixed.accountSpinner.getSelectedItemPosition()).trim());
			String[] temp = account.split("\\|", -1);

			// The account number is kept in a static field for later use by DepositFixed.
			DepositFixed.selectedAccountNumber = temp[0];
			
			/*Set the color of account balance text for negative balance*/
			ac_bal = temp[1];
			
			// An empty balance leaves the colour unchanged. A leading '-' gives red; any other
			// value gives dark blue.
			if( (ac_bal!= null) && (!ac_bal.equalsIgnoreCase("")) )
			{
				if(ac_bal.substring(0,1).equalsIgnoreCase("-")){
					DepositFixed.balanceText.setTextColor(Color.rgb(202, 2, 30));
				}
				else {
					DepositFixed.balanceText.setTextColor(Color.rgb(1, 19, 126));
				}
				
			}
			DepositFixed.balanceText.setText(ac_bal);
		
	}

}
