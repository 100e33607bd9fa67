/*
 * Runnable that shows EmailRegister's static errorMessage through showMessageDialog, reading the
 * message when it runs.
 */
package com.brilavex.service;

class EmailRegisterRefreshTask implements java.lang.Runnable {

	final EmailRegister parent;

	EmailRegisterRefreshTask(EmailRegister parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.showMessageDialog(EmailRegister.errorMessage);
	}

}
