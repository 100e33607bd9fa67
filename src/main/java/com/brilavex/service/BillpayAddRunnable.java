/*
 * Runnable that passes the static BillpayAdd.errorMessage, read when it runs rather than when
 * built, to showAlert.
 */
package com.brilavex.service;

class BillpayAddRunnable implements Runnable {

    final BillpayAdd billpayAdd;

    BillpayAddRunnable(BillpayAdd billpayadd) {
        billpayAdd = billpayadd;
    }

    @Override
    public void run() {
        billpayAdd.showAlert(BillpayAdd.errorMessage);
    }
}
