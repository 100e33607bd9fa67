/*
 * Click listener that sets the login OTP screen's questionLabel to "1" and then calls Pview with
 * the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class LoginOtpFirstListener implements View.OnClickListener{

	 final LoginOtpScreen screen;
	 
	 LoginOtpFirstListener(LoginOtpScreen screen) {
		 this.screen = screen;
	 }

	@Override
	public void onClick(View v) {
		screen.questionLabel = "1";
		screen.Pview(v);
	}

}
