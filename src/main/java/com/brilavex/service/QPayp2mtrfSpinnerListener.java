/*
 * Shows the chosen source account and its balance. It splits the record kept under the selected
 * position into the number and the balance text, and colours the balance by its sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class QPayp2mtrfSpinnerListener
	implements Spinner.OnItemSelectedListener
{
	final QPayp2mtrf payp2mtrf;

	QPayp2mtrfSpinnerListener(QPayp2mtrf payp2mtrf)
	{
		this.payp2mtrf = payp2mtrf;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
		// The -1 limit keeps an empty balance as "", so a record such as "789|" never throws on
		// parts[1].
		String[] parts = this.payp2mtrf.accountInfoByIndex.get(String.valueOf(QPayp2mtrf.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
		QPayp2mtrf.fromAccountField.setText(parts[0]);
		if (parts[1] != null && !parts[1].equalsIgnoreCase(""))
		{
			// negative balances are shown in red
			if (parts[1].substring(0, 1).equalsIgnoreCase("-"))
				QPayp2mtrf.balanceAmountView.setTextColor(Color.rgb(202, 2, 30));
			else
				QPayp2mtrf.balanceAmountView.setTextColor(Color.rgb(1, 19, 126));
		}
		QPayp2mtrf.balanceAmountView.setText(parts[1]);
	}
}
