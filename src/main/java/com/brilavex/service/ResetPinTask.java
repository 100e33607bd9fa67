/*
 * Runnable that clears GreenPinConfirm's regenerate flag, empties its static OTP field and shows
 * otpRef in the reference view.
 */
package com.brilavex.service;

class ResetPinTask implements Runnable {
    final GreenPinConfirm screen;

    ResetPinTask(GreenPinConfirm screen2) {
        this.screen = screen2;
    }

    @Override
    public void run() {
        this.screen.regenerate = false;
        GreenPinConfirm.otpField.setText("");
        GreenPinConfirm.refNumberView.setText(GreenPinConfirm.otpRef);
    }
}
