/*
 * Dialog button handler whose click only dismisses the dialog that was clicked, whichever button
 * was pressed.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ForgotPassDismissListener implements DialogInterface.OnClickListener{
	
	final ForgotPassRegisterScreen screen;

	ForgotPassDismissListener(ForgotPassRegisterScreen screen) {
		this.screen = screen;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	
	}
}
