/*
 * Runnable that clears isRegenerating, empties the OTP field and shows the current static otpRef
 * in the reference number view.
 */
package com.brilavex.service;

class QPayp2atrfConfirmResetTask implements java.lang.Runnable {

	final QPayp2atrfConfirm parent;

	QPayp2atrfConfirmResetTask(QPayp2atrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.isRegenerating = false;
		QPayp2atrfConfirm.otpField.setText("");
		QPayp2atrfConfirm.referenceNumberView
				.setText(QPayp2atrfConfirm.otpRef);
	}

}
