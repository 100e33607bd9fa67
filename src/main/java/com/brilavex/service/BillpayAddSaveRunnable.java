/*
 * Shows BillpayAdd's static error message as a warning on the add screen.
 */
package com.brilavex.service;

class BillpayAddSaveRunnable implements Runnable {
	private final BillpayAdd addScreen;

	BillpayAddSaveRunnable(BillpayAdd xContext) {
		this.addScreen = xContext;
	}

	@Override
	public void run() {
		addScreen.showWarning(BillpayAdd.errorMessage);
	}
}
