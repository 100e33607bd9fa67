/*
 * Clears the regenerateOtp flag and the OTP text field and shows the current static OTP reference;
 * it touches views, so it must run on the UI thread.
 */
package com.brilavex.service;

class QPayp2utrfConfirmResetRunnable implements Runnable {
    final QPayp2utrfConfirm confirm;

    QPayp2utrfConfirmResetRunnable(QPayp2utrfConfirm qPayp2utrfConfirm) {
        this.confirm = qPayp2utrfConfirm;
    }

    @Override
    public void run() {
        this.confirm.regenerateOtp = false;
        QPayp2utrfConfirm.otpText.setText("");
        QPayp2utrfConfirm.refNoView.setText(QPayp2utrfConfirm.otpRef);
    }
}
