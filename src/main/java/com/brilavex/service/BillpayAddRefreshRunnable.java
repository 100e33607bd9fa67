/*
 * Shows whatever BillpayAdd.errorMessage holds at run time as a warning, through the screen's
 * showWarning.
 */
package com.brilavex.service;

class BillpayAddRefreshRunnable implements Runnable {
    final BillpayAdd screen;

    BillpayAddRefreshRunnable(BillpayAdd screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.showWarning(BillpayAdd.errorMessage);
    }
}
