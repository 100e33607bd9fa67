/*
 * Shows or hides the scheduling section of the Payrtgstrf screen when its switch toggles. It sets
 * the screen's isScheduled flag and clears the schedule date field in both cases.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Switch;

class PayrtgstrfSwitchListener implements Switch.OnCheckedChangeListener {
	final Payrtgstrf payrtgstrf;

	PayrtgstrfSwitchListener(Payrtgstrf payrtgstrf) {
		this.payrtgstrf = payrtgstrf;
	}

	@Override
	public void onCheckedChanged(Switch view, boolean checked) {
		if (checked) {
			this.payrtgstrf.isScheduled = true;
			Payrtgstrf.extraLayout.setVisibility(View.VISIBLE);
			Payrtgstrf.scheduleDateField.setText("");
			Payrtgstrf.scheduleDateField.requestFocus();
			// Removing the key listener stops typing into the date field, so its text can only be
			// set from code.
			Payrtgstrf.scheduleDateField.setKeyListener(null);

		} else {
			this.payrtgstrf.isScheduled = false;
			Payrtgstrf.extraLayout.setVisibility(View.GONE);
			Payrtgstrf.scheduleDateField.setText("");
		}
	}
}
