/*
 * Empties GreenPinConfirm's static OTP field. Because it changes a view, it belongs on the UI
 * thread.
 */
package com.brilavex.service;

class GreenPinConfirmClearRunnable implements Runnable {

    final GreenPinConfirm greenPinConfirm;

    GreenPinConfirmClearRunnable(GreenPinConfirm confirm) {
        this.greenPinConfirm = confirm;
    }

    @Override
    public void run() {
        GreenPinConfirm.otpField.setText("");
    }
}
