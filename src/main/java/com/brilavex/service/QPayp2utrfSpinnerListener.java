/*
 * When a from-account is chosen on QPayp2utrf, looks up its "account|balance" entry by the
 * spinner's selected position, writes the account number to fromAccountText, and shows the balance
 * coloured by sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class QPayp2utrfSpinnerListener implements Spinner.OnItemSelectedListener {

	final QPayp2utrf qPayp2utrf;
	
	QPayp2utrfSpinnerListener(QPayp2utrf layoutContainer)
	{
		this.qPayp2utrf = layoutContainer;
	}
	
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id) {
		String ac_bal;
		
		// The map key is the selected position as a string, such as "2", not the position
		// argument.
		String account = (String) this.qPayp2utrf.accountInfoByIndex.get(String.valueOf(QPayp2utrf.fromAccountSpinner.getSelectedItemPosition()).trim());
		// The entry must have the form "account|balance". Trailing empty fields are kept, so
		// "123|" gives an empty balance in acc[1].
		String[] acc = account.split("\\|", -1);

		QPayp2utrf.fromAccountText.setText((String) acc[0]);

		ac_bal = acc[1];

		if ((ac_bal != null) && (!ac_bal.equalsIgnoreCase(""))) {
			// Only the first character is tested: "-10.5" shows red (202,2,30) and "10.5" blue
			// (1,19,126); an empty balance leaves the colour unchanged but still clears the text.
			if (ac_bal.substring(0, 1).equalsIgnoreCase("-"))
			{
				QPayp2utrf.balanceText.setTextColor(Color.rgb(202, 2, 30));
			}
			else
			{
				QPayp2utrf.balanceText.setTextColor(Color.rgb(1, 19, 126));
			}

		}

		QPayp2utrf.balanceText.setText(ac_bal);

	}

}
