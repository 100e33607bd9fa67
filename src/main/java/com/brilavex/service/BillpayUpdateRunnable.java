/*
 * Shows BillpayAdd.errorMessage as an alert on the screen held by the clicking listener; the
 * message is read when the runnable runs, not when it is created.
 */
package com.brilavex.service;

class BillpayUpdateRunnable implements Runnable {
    final BillpayAddItemClickListener2 listener;

    BillpayUpdateRunnable(BillpayAddItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.screen.showAlert(BillpayAdd.errorMessage);
    }
}
