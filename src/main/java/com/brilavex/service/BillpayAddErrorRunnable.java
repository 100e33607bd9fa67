package com.brilavex.service;

/**
 * Shows BillpayAdd.errorMessage in an alert that leaves the form; it is posted to the UI thread.
 */
class BillpayAddErrorRunnable implements Runnable {
	final BillpayAddSubmitClick clickHandler;

    BillpayAddErrorRunnable(BillpayAddSubmitClick clickHandler) {
        this.clickHandler = clickHandler;
    }

	@Override
	public void run() {
		// The static message is read when the runnable runs, not when it is created.
		clickHandler.add.showAlert(BillpayAdd.errorMessage);
	}
}
