/*
 * Runnable that, when run, passes the current static errorMessage to showMessageDialog on the
 * owning EmailRegister.
 */
package com.brilavex.service;

class EmailRegisterReloadTask implements java.lang.Runnable {

	final EmailRegister owningClass;

	EmailRegisterReloadTask(EmailRegister owningClass) {
		super();
		this.owningClass = owningClass;
	}

	@Override
	public void run() {
		owningClass.showMessageDialog(EmailRegister.errorMessage);
	}

}
