/*
 * Dialog button listener that finishes the card limits screen through its stored activity
 * reference, ignoring the button id.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class CardLimitsDialogOkListener implements DialogInterface.OnClickListener {
	final CardLimits     limits;

    CardLimitsDialogOkListener(CardLimits limits) {
        this.limits = limits;
    }

	@Override
	public void onClick(DialogInterface dialog, int id) {
		limits.activity.finish();
	}
}
