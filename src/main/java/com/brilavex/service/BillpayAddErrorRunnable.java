package com.brilavex.service;

/**
 * Shows BillpayAdd.errorMessage as a warning; it is posted to the UI thread.
 */
class BillpayAddErrorRunnable implements Runnable {
	final BillpayAddSubmitClick clickHandler;

    BillpayAddErrorRunnable(BillpayAddSubmitClick clickHandler) {
        this.clickHandler = clickHandler;
    }

	@Override
	public void run() {
		// The static message is read when the runnable runs, not when it is created.
		clickHandler.add.showWarning(BillpayAdd.errorMessage);
	}
}
