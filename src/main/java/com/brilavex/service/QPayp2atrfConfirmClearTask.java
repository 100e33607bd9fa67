/*
 * Runnable that empties the static OTP field of QPayp2atrfConfirm and changes nothing else.
 */
package com.brilavex.service;

class QPayp2atrfConfirmClearTask implements java.lang.Runnable {

	final QPayp2atrfConfirm parent;

	QPayp2atrfConfirmClearTask(QPayp2atrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		QPayp2atrfConfirm.otpField.setText("");
	}

}
