/*
 * Shows the chosen source account and its balance. It splits the record stored under the selected
 * position into the account number and the balance text, and colours the balance by its sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class Payp2utrfSpinnerListener
	implements Spinner.OnItemSelectedListener
{
	final Payp2utrf payp2utrf;

	Payp2utrfSpinnerListener(Payp2utrf payp2utrf)
	{
		this.payp2utrf = payp2utrf;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
		// With the -1 limit, "456|" gives two parts, the second empty. The colour is then left
		// unchanged and the label is set to "".
		String[] parts = this.payp2utrf.fromAccountDetails.get(String.valueOf(Payp2utrf.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
		Payp2utrf.fromAccountEdit.setText(parts[0]);
		if (parts[1] != null && !parts[1].equalsIgnoreCase(""))
		{
			// negative balances are shown in red
			if (parts[1].substring(0, 1).equalsIgnoreCase("-"))
				Payp2utrf.balanceAmountView.setTextColor(Color.rgb(202, 2, 30));
			else
				Payp2utrf.balanceAmountView.setTextColor(Color.rgb(1, 19, 126));
		}
		Payp2utrf.balanceAmountView.setText(parts[1]);
	}
}
