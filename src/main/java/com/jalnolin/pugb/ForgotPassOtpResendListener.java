/*
 * Click listener that sets the screen's action to "1" before Pview runs, the same value the
 * keyboard Done action sets on this screen.
 */
package com.jalnolin.pugb;

import android.view.View;

class ForgotPassOtpResendListener implements View.OnClickListener{

	 final ForgotPassOtpScreen screen;
	 
	 ForgotPassOtpResendListener(ForgotPassOtpScreen screen) {
		 this.screen = screen;
	 }

	@Override
	public void onClick(View v) {
		screen.action = "1";
		screen.Pview(v);
	}

}
