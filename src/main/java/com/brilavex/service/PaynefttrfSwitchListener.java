/*
 * Switch handler that turns scheduled payment on or off for Paynefttrf: on sets scheduled, shows
 * the date row and clears the date; off clears the flag and the date and hides the row.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Switch;

class PaynefttrfSwitchListener implements
		com.rey.material.widget.Switch.OnCheckedChangeListener {

	final Paynefttrf parent;

	PaynefttrfSwitchListener(Paynefttrf parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onCheckedChanged(Switch switch_, boolean isChecked) {
		if (isChecked) {
            parent.scheduled = true;
			Paynefttrf.scheduleDateLayout.setVisibility(View.VISIBLE);
            Paynefttrf.scheduleDateEdit.setText("");
			Paynefttrf.scheduleDateEdit.requestFocus();
			// A null key listener stops typing, so the date field takes no keyboard input and the
			// date picker listener fills it.
			Paynefttrf.scheduleDateEdit.setKeyListener(null);
		} else {
			parent.scheduled = false;
			Paynefttrf.scheduleDateLayout.setVisibility(View.GONE);
			Paynefttrf.scheduleDateEdit.setText("");
		}

	}
}
