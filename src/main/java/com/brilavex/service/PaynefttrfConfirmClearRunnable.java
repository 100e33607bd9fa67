/*
 * Empties the OTP input field on the transfer confirm screen and changes nothing else.
 */
package com.brilavex.service;

class PaynefttrfConfirmClearRunnable implements Runnable {
	private final PaynefttrfConfirm lastContext;

	PaynefttrfConfirmClearRunnable(PaynefttrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void run() {
		PaynefttrfConfirm.otpInput.setText("");
	}
}
