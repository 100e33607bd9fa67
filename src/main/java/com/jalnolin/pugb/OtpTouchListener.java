/*
 * When the finger lifts, opens the security question dialog and consumes the event; other touch
 * actions, or an exception from the dialog, return false.
 */
package com.jalnolin.pugb;

import android.view.MotionEvent;
import android.view.View;

class OtpTouchListener implements View.OnTouchListener {
	
	final OtpScreen screen;

	OtpTouchListener(OtpScreen screen) {
		this.screen = screen;
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		try {
			if(arg1.getAction() == MotionEvent.ACTION_UP) {
				screen.showSecurityQuestionDialog();
				return true;
			}
		} catch (Exception e) {}

		return false;
	}

}
