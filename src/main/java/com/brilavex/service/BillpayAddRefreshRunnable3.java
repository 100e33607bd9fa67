/*
 * Runnable that passes the static BillpayAdd.errorMessage, read when it runs rather than when
 * built, to showWarning.
 */
package com.brilavex.service;

class BillpayAddRefreshRunnable3 implements Runnable {

    final BillpayAdd billpayAdd;

    BillpayAddRefreshRunnable3(BillpayAdd billpayadd) {
        billpayAdd = billpayadd;
    }

    @Override
    public void run() {
        billpayAdd.showWarning(BillpayAdd.errorMessage);
    }
}
