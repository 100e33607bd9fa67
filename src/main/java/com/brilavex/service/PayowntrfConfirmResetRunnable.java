package com.brilavex.service;

/**
 * Clears isRegeneratingOtp, empties the OTP box and shows the latest otpRef.
 */
class PayowntrfConfirmResetRunnable implements Runnable {
	final PayowntrfConfirm  confirm;

    PayowntrfConfirmResetRunnable(PayowntrfConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void run() {
		// Clear the previously copied otp from the otp text box,
		// and put the new reference in the reference text box.
		confirm.isRegeneratingOtp = false;
		PayowntrfConfirm.otpText.setText("");
		PayowntrfConfirm.refNoText.setText(PayowntrfConfirm.otpRef);
	}

}
