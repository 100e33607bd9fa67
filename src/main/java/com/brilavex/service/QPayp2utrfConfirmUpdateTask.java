/*
 * Puts QPayp2utrfConfirm into its result state. It sets newPage, rebinds the grid to the static
 * confirmDetails list, hides the confirm, pin and tran layouts and shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2utrfConfirmUpdateTask implements Runnable {

   final QPayp2utrfConfirm confirm;

   QPayp2utrfConfirmUpdateTask(QPayp2utrfConfirm confirm) {
      this.confirm = confirm;
   }

   @Override
   public void run() {
      QPayp2utrfConfirm.newPage = true;
      QPayp2utrfConfirm.confirmGridView.setAdapter(new ConfirmGridAdapter(this.confirm.activity, QPayp2utrfConfirm.confirmDetails, QPayp2utrfConfirm.appContext69));
      QPayp2utrfConfirm.confirmLayout.setVisibility(View.GONE);
      QPayp2utrfConfirm.tranPinLayout.setVisibility(View.GONE);
      QPayp2utrfConfirm.resultLayout.setVisibility(View.VISIBLE);
      QPayp2utrfConfirm.tranLayout.setVisibility(View.GONE);
   }
}
