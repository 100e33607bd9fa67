/*
 * When the soft keyboard's Done action fires in a field, sets the screen's action to "1" and calls
 * Pview with that field, as the resend button does.
 */
package com.jalnolin.pugb;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ForgotPassEditorListener implements TextView.OnEditorActionListener{

	 final ForgotPassOtpScreen screen;
	 
	 ForgotPassEditorListener(ForgotPassOtpScreen screen){
		 this.screen = screen;
	 }

		@Override
		public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
			if (arg1 == EditorInfo.IME_ACTION_DONE) {
				screen.action = "1";
				screen.Pview(arg0);
				}
			// Returning false keeps the default Done handling, which hides the soft keyboard.
			return false;
		}

}
