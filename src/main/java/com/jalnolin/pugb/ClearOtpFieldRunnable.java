/*
 * Empties the LoginOtpScreen's otpField and puts focus back on it, ignoring any exception raised
 * while doing so.
 */
package com.jalnolin.pugb;

class ClearOtpFieldRunnable implements Runnable {
    final LoginOtpScreen screen;

    ClearOtpFieldRunnable(LoginOtpScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
           this.screen.otpField.setText("");
           this.screen.otpField.requestFocus();
        } catch (Exception e) {
        }
    }
}
