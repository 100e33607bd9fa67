package com.brilavex.service;

/**
 * Clears regenerateOtpPending, empties the OTP box and shows the latest otpRef.
 */
class QPayp2ptrfConfirmResetRunnable implements Runnable {
	final QPayp2ptrfConfirm  confirm;

    QPayp2ptrfConfirmResetRunnable(QPayp2ptrfConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void run() {
		// Clear the previously copied otp from the otp text box,
		// and put the new reference in the reference text box.
		confirm.regenerateOtpPending = false;
		QPayp2ptrfConfirm.otpText.setText("");
		QPayp2ptrfConfirm.refNoText.setText(QPayp2ptrfConfirm.otpRef);
	}

}
