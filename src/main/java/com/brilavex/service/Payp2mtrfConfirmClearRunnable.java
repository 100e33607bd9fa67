/*
 * Empties the OTP input on the transfer confirmation screen when run.
 */
package com.brilavex.service;

class Payp2mtrfConfirmClearRunnable implements Runnable {
    final Payp2mtrfConfirm confirmScreen;
    Payp2mtrfConfirmClearRunnable(Payp2mtrfConfirm screen){ this.confirmScreen=screen; }

    public void run(){
        Payp2mtrfConfirm.otpInput.setText("");
    }
}
