/*
 * Empties the OTP input on the OTP screen and returns focus to it; any exception is caught and
 * ignored.
 */
package com.jalnolin.pugb;

class OtpClearRunnable implements Runnable {
	
	final OtpScreen screen;

	OtpClearRunnable(OtpScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		try {
			screen.otpInput.setText("");
			screen.otpInput.requestFocus();
		} catch (Exception e) {}
	}

}
