/*
 * Runnable that sets PayowntrfConfirm's static otpText field to an empty string and changes no
 * other state.
 */
package com.brilavex.service;

class PayowntrfConfirmClearRunnable implements Runnable {
	final PayowntrfConfirm  confirm;

    PayowntrfConfirmClearRunnable(PayowntrfConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void run() {
		// Clear the previously used otp.
		PayowntrfConfirm.otpText.setText("");
	}

}
