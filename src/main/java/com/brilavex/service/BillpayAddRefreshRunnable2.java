/*
 * Runnable that shows the static BillpayAdd error message as a warning on the given screen.
 */
package com.brilavex.service;

class BillpayAddRefreshRunnable2 implements Runnable {
    final BillpayAdd billpayAdd;

    BillpayAddRefreshRunnable2(BillpayAdd billpayAdd) {
        this.billpayAdd = billpayAdd;
    }

    @Override
    public void run() {
        this.billpayAdd.showWarning(BillpayAdd.errorMessage);
    }
}
