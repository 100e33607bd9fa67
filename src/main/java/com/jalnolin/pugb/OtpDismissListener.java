/*
 * Dialog button handler built with the OTP screen; a click only dismisses the dialog that raised
 * it.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class OtpDismissListener implements DialogInterface.OnClickListener {
	
	final OtpScreen screen;

	OtpDismissListener(OtpScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
