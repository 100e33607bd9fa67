/*
 * Clears the regenerating flag and the entered OTP, then shows the current OTP reference number.
 */
package com.brilavex.service;

class ResetFormRunnable implements Runnable {
    final QPayp2mtrfConfirm screen;

    ResetFormRunnable(QPayp2mtrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.isRegeneratingOtp = false;
        QPayp2mtrfConfirm.otpText.setText("");
        QPayp2mtrfConfirm.refNoText.setText(QPayp2mtrfConfirm.otpRef);
    }
}
