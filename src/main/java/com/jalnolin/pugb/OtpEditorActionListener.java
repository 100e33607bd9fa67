/*
 * On the keyboard's Done action, sets the OTP screen's mode to "1" and hands the text view to
 * Pview; it returns false so the default Done handling also runs.
 */
package com.jalnolin.pugb;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class OtpEditorActionListener implements TextView.OnEditorActionListener {

	final OtpScreen screen;

	OtpEditorActionListener(OtpScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			screen.mode = "1";
			screen.Pview(textView);
		}
		return false;
	}

}
