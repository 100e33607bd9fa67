/*
 * When a from-account is chosen on Payp2atrf, looks up its "account|balance" entry by spinner
 * position, writes the account to a hidden field, and shows the balance in red when negative and
 * blue otherwise.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class Payp2atrfSpinnerListener implements Spinner.OnItemSelectedListener {

	final Payp2atrf payp2atrf;
	
	Payp2atrfSpinnerListener(Payp2atrf layoutContainer)
	{
		this.payp2atrf = layoutContainer;
	}
	
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id) {
		String ac_bal;

		// The key is the selected position as a string, such as "0"; an absent key gives null and
		// split then throws.
		String account = (String) this.payp2atrf.fromAccountDetails.get(String.valueOf(Payp2atrf.fromAccountSpinner.getSelectedItemPosition()).trim());
		String[] temp = account.split("\\|", -1);
		
		Payp2atrf.fromAccountHidden.setText((String) temp[0]);

		ac_bal = temp[1];

		// The sign comes from the first character only, so "-250.00" turns red; an empty balance
		// keeps the previous colour.
		if( (ac_bal!= null) && (!ac_bal.equalsIgnoreCase("")) )
		{
			if((ac_bal.substring(0,1).equalsIgnoreCase("-")))	{
				Payp2atrf.balanceView.setTextColor(Color.rgb(202, 2, 30));
			}
			else {
				Payp2atrf.balanceView.setTextColor(Color.rgb(1, 19, 126));
			}

		}
		Payp2atrf.balanceView.setText(ac_bal);
	}

}
