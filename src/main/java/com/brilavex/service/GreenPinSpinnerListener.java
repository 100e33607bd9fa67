/*
 * When an account other than position 0 is chosen, stores its number, shows the layout, sets mode
 * "1" and runs Pview.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class GreenPinSpinnerListener
	implements Spinner.OnItemSelectedListener
{
	final GreenPin pin;

	GreenPinSpinnerListener(GreenPin pin)
	{
		this.pin = pin;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
		if (GreenPin.accountSpinner.getSelectedItemPosition() != 0)
		{
			GreenPin.accountNumber = this.pin.accountIndexMap.get(String.valueOf(GreenPin.accountSpinner.getSelectedItemPosition()).trim()).split("\\|")[0];
			// 0 is View.VISIBLE. The mode is set before Pview is called.
			this.pin.linearLayout.setVisibility(0);
			this.pin.mode = "1";
			this.pin.Pview(view);
		}
	}
}
