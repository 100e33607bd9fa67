/*
 * Dialog button handler built with the forgot-password OTP screen; a click dismisses the dialog it
 * came from and does nothing else.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ForgotPassDismissListener2 implements DialogInterface.OnClickListener{

	 final ForgotPassOtpScreen screen;
	 
	 ForgotPassDismissListener2(ForgotPassOtpScreen screen) {
		 this.screen = screen;
	 }

	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}

}
