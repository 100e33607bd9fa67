/*
 * Click listener that sets the screen's action to "2", unlike the "1" of the resend listener, then
 * calls Pview with the view.
 */
package com.jalnolin.pugb;

import android.view.View;

class ForgotPassOtpSecondListener implements View.OnClickListener{

	 final ForgotPassOtpScreen screen;
	 
	 ForgotPassOtpSecondListener(ForgotPassOtpScreen screen) {
		 this.screen = screen;
	 }

	@Override
	public void onClick(View v) {
		screen.action = "2";
		screen.Pview(v);
	}

}
