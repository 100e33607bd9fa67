/*
 * Clears the pending OTP regeneration flag, empties the OTP input and shows the stored OTP
 * reference number on the confirmation screen.
 */
package com.brilavex.service;

class Payp2mtrfConfirmResetRunnable implements Runnable {
    final Payp2mtrfConfirm confirmScreen;
    Payp2mtrfConfirmResetRunnable(Payp2mtrfConfirm screen){ this.confirmScreen=screen; }

    public void run(){
        confirmScreen.regenOtpPending=false;
        Payp2mtrfConfirm.otpInput.setText("");
        Payp2mtrfConfirm.refNoText.setText(Payp2mtrfConfirm.otpRef);
    }
}
