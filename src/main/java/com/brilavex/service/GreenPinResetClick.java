/*
 * Sets mode to "0" and then calls buildConfirmDetails and Pview, in that order, on the pin screen.
 */
package com.brilavex.service;

import android.view.View;

class GreenPinResetClick
	implements View.OnClickListener
{
	final GreenPin pin;

	GreenPinResetClick(GreenPin pin)
	{
		this.pin = pin;
	}

	@Override
	public void onClick(View view)
	{
		this.pin.mode = "0";
		this.pin.buildConfirmDetails();
		this.pin.Pview(view);
	}
}
