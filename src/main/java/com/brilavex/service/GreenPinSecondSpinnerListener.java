/*
 * For any debit card choice other than position 0, resets GreenPin.accountNumber from the record
 * of the account currently selected.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class GreenPinSecondSpinnerListener
	implements Spinner.OnItemSelectedListener
{
	final GreenPin pin;

	GreenPinSecondSpinnerListener(GreenPin pin)
	{
		this.pin = pin;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
		if (GreenPin.debitCardSpinner.getSelectedItemPosition() != 0)
		{
			// The key comes from the account spinner's position, not from the debit card's.
			GreenPin.accountNumber = this.pin.accountIndexMap.get(String.valueOf(GreenPin.accountSpinner.getSelectedItemPosition()).trim()).split("\\|")[0];
		}
	}
}
