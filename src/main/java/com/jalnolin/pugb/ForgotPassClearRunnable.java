/*
 * Clears the OTP field on the forgot-password OTP screen and refocuses it, ignoring any exception
 * raised.
 */
package com.jalnolin.pugb;

class ForgotPassClearRunnable implements Runnable{

	final ForgotPassOtpScreen screen;

	ForgotPassClearRunnable(ForgotPassOtpScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		try {
			screen.otpField.setText("");
			screen.otpField.requestFocus();
		} catch (Exception e) {}
	}

}
