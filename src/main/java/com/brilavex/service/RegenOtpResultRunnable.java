/*
 * Clears the regenerate flag, empties the OTP field and shows the static otpRef in the reference
 * field. It updates views, so it must run on the UI thread.
 */
package com.brilavex.service;

class RegenOtpResultRunnable implements Runnable {
    final PaythptrfConfirm screen;

    RegenOtpResultRunnable(PaythptrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.regenerate = false;
        PaythptrfConfirm.otpText.setText("");
        PaythptrfConfirm.refNoText.setText(PaythptrfConfirm.otpRef);
    }
}
