/*
 * Runnable that clears the static otpInput text of Payp2atrfConfirm.
 */
package com.brilavex.service;

class Payp2atrfConfirmClearRefTask implements Runnable {

   final Payp2atrfConfirm confirm;

   Payp2atrfConfirmClearRefTask(Payp2atrfConfirm confirm) {
      this.confirm = confirm;
   }

   @Override
   public void run() {
      Payp2atrfConfirm.otpInput.setText("");
   }
}
