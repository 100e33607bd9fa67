/*
 * Updates the source account number and the balance label when an account is chosen, reading the
 * pipe-separated record stored under the spinner position.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class BillPaytrfSpinnerSelect implements Spinner.OnItemSelectedListener
{
	final BillPaytrf paytrf;

	BillPaytrfSpinnerSelect(BillPaytrf paytrf)
	{
		this.paytrf = paytrf;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
		// The -1 limit keeps trailing empty fields, so a record "123|" still yields parts[1] as ""
		// rather than throwing.
		String[] parts = this.paytrf.accountIndexToInfo.get(String.valueOf(BillPaytrf.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
		BillPaytrf.fromAccountNumber = parts[0];
		if (parts[1] != null && !parts[1].equalsIgnoreCase(""))
		{
			// negative balances are shown in red
			if (parts[1].substring(0, 1).equalsIgnoreCase("-"))
				BillPaytrf.balanceView.setTextColor(Color.rgb(202, 2, 30));
			else
				BillPaytrf.balanceView.setTextColor(Color.rgb(1, 19, 126));
		}
		BillPaytrf.balanceView.setText(parts[1]);
	}
}
