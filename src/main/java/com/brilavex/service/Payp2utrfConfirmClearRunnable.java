/*
 * Runnable that empties the static Payp2utrfConfirm.otpText field; because it edits a view, it
 * must run on the UI thread.
 */
package com.brilavex.service;

class Payp2utrfConfirmClearRunnable implements Runnable {

    final Payp2utrfConfirm confirm;

    Payp2utrfConfirmClearRunnable(Payp2utrfConfirm payp2utrfconfirm) {
        confirm = payp2utrfconfirm;
    }

    @Override
    public void run() {
        Payp2utrfConfirm.otpText.setText("");
    }
}
