/*
 * Runnable that empties the static QPayp2mtrfConfirm.otpText field; because it edits a view, it
 * must run on the UI thread.
 */
package com.brilavex.service;

class ClearTextRunnable implements Runnable {

    final QPayp2mtrfConfirm confirm;

    ClearTextRunnable(QPayp2mtrfConfirm qpayp2mtrfconfirm) {
        confirm = qpayp2mtrfconfirm;
    }

    @Override
    public void run() {
        QPayp2mtrfConfirm.otpText.setText("");
    }
}
