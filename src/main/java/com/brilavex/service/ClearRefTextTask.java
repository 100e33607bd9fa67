/*
 * A Runnable that, when run, empties the OTP text field held statically by QPayp2utrfConfirm.
 */
package com.brilavex.service;

class ClearRefTextTask implements Runnable {
	
	final QPayp2utrfConfirm confirm;
	
	ClearRefTextTask(QPayp2utrfConfirm qPayp2utrfConfirm) {
		this.confirm = qPayp2utrfConfirm;
	}
	@Override
	public void run() {
		QPayp2utrfConfirm.otpText.setText("");
	}
}
