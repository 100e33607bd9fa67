/*
 * Shows the BillpayAdd screen's stored errorMessage through its showAlert.
 */
package com.brilavex.service;

class ShowErrorRunnable implements Runnable {
    final BillpayAdd screen;

    ShowErrorRunnable(BillpayAdd screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.showAlert(screen.errorMessage);
    }
}
