/*
 * Click listener that sets questionLabel to "2", the value that tells it apart from the first
 * button, then calls Pview with the view.
 */
package com.jalnolin.pugb;

import android.view.View;

class LoginOtpSecondListener implements View.OnClickListener{

	 final LoginOtpScreen screen;
	 
	 LoginOtpSecondListener(LoginOtpScreen screen) {
		 this.screen = screen;
	 }

	@Override
	public void onClick(View v) {
		screen.questionLabel = "2";
		screen.Pview(v);
	}

}
