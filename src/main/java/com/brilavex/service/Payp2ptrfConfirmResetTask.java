/*
 * Runnable that clears the regenerate flag, empties the OTP field and shows the current static
 * otpRef in the reference view.
 */
package com.brilavex.service;

class Payp2ptrfConfirmResetTask implements java.lang.Runnable {

	final Payp2ptrfConfirm parent;

	Payp2ptrfConfirmResetTask(Payp2ptrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.regenerate = false;
		Payp2ptrfConfirm.otpText.setText("");
		Payp2ptrfConfirm.refNoText
				.setText(Payp2ptrfConfirm.otpRef);
	}

}
