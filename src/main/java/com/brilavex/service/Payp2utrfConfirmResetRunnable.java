/*
 * Clears regenerateOtp on the confirm instance, empties the OTP field and shows the stored static
 * otpRef in the reference field.
 */
package com.brilavex.service;

class Payp2utrfConfirmResetRunnable implements Runnable {

    final Payp2utrfConfirm confirm;

    @Override
    public void run() {
        confirm.regenerateOtp = false;
        Payp2utrfConfirm.otpText.setText("");
        Payp2utrfConfirm.refNoText.setText(Payp2utrfConfirm.otpRef);
    }

    Payp2utrfConfirmResetRunnable(Payp2utrfConfirm payp2utrfconfirm) {
        confirm = payp2utrfconfirm;
    }
}
