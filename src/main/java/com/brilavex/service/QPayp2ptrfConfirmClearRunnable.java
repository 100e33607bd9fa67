/*
 * Runnable that sets QPayp2ptrfConfirm's static otpText field to an empty string and changes no
 * other state.
 */
package com.brilavex.service;

class QPayp2ptrfConfirmClearRunnable implements Runnable {
	final QPayp2ptrfConfirm  confirm;

    QPayp2ptrfConfirmClearRunnable(QPayp2ptrfConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void run() {
		// Clear the previously used otp.
		QPayp2ptrfConfirm.otpText.setText("");
	}

}
