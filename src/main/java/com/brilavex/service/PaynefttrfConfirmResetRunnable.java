/*
 * Clears the regenerating flag and the OTP input, then shows the stored otpRef as the reference
 * number.
 */
package com.brilavex.service;

class PaynefttrfConfirmResetRunnable implements Runnable {
	private final PaynefttrfConfirm lastContext;

	PaynefttrfConfirmResetRunnable(PaynefttrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void run() {
		this.lastContext.isRegenerating = false;
		PaynefttrfConfirm.otpInput.setText("");
		PaynefttrfConfirm.refNoText.setText(PaynefttrfConfirm.otpRef);
	}
}
