/*
 * Runnable that clears the confirm screen's regenerateOtp flag, empties its OTP input and shows
 * the current static otpRef in the reference view.
 */
package com.brilavex.service;

class Payp2atrfConfirmResetTask implements Runnable {

   final Payp2atrfConfirm confirm;

   Payp2atrfConfirmResetTask(Payp2atrfConfirm confirm) {
      this.confirm = confirm;
   }

   @Override
   public void run() {
      this.confirm.regenerateOtp = false;
      Payp2atrfConfirm.otpInput.setText("");
      Payp2atrfConfirm.refNoView.setText(Payp2atrfConfirm.otpRef);
   }
}
