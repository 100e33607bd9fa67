/*
 * Spinner listener that runs when a source account is picked: it stores the account number in
 * BillPayQuciktrf and shows the balance, coloured by its sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class BillPayQuciktrfSpinnerListener implements Spinner.OnItemSelectedListener
{
	final BillPayQuciktrf billPayQuciktrf;
	BillPayQuciktrfSpinnerListener(BillPayQuciktrf m)
	{
		billPayQuciktrf = m;
	}
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id)
	{
		// The map key is the selected position as text, so position 2 looks up "2".
		String selected = String.valueOf(BillPayQuciktrf.fromAccountSpinner.getSelectedItemPosition()).trim();
		String accInfo = billPayQuciktrf.accountNumberByIndex.get(selected);
		// Each value is "account|balance"; it needs the '|' or index 1 throws.
		String[] accDetails = accInfo.split("\\|", -1);
		BillPayQuciktrf.accountNumber = accDetails[0].toString();
		if((accDetails[1] != null)&&(!accDetails[1].equalsIgnoreCase("")))
		{
			// The empty check above also keeps substring(0,1) from throwing. A leading '-' marks a
			// negative balance, so "-250.00" gets the red shade and "250.00" the blue one; an
			// empty balance keeps the old colour.
			if(accDetails[1].substring(0, 1).equalsIgnoreCase("-"))
				BillPayQuciktrf.balanceView.setTextColor(Color.rgb(202,2,30));
			else
				BillPayQuciktrf.balanceView.setTextColor(Color.rgb(1,19,126));
		}
		BillPayQuciktrf.balanceView.setText(accDetails[1].toString());
	}

}
