/*
 * Dialog button listener for RegisterMobile whose click does nothing, so the button only closes
 * the dialog.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class RegisterMobileDismissListener implements DialogInterface.OnClickListener {
	final RegisterMobile activity;
	RegisterMobileDismissListener(RegisterMobile registerMobile) {
		activity = registerMobile;
	}

	@Override
	public void onClick(DialogInterface arg0, int which) {
	}
}
