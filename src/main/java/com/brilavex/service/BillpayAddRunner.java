/*
 * A task that, when run, shows the static BillpayAdd error message as a warning on the held
 * BillpayAdd.
 */
package com.brilavex.service;

class BillpayAddRunner implements Runnable {
    final BillpayAdd billpayAdd;

    BillpayAddRunner(BillpayAdd billpayAdd) {
        this.billpayAdd = billpayAdd;
    }

    @Override
    public void run() {
        this.billpayAdd.showWarning(BillpayAdd.errorMessage);
    }
}
