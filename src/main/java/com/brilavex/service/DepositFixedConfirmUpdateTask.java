/*
 * Switches DepositFixedConfirm to its result state. It sets isNewRequest, rebinds confirmGrid to a
 * new ConfirmGridAdapter over the static confirmDetails list, hides the confirm and pin layouts
 * and shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

class DepositFixedConfirmUpdateTask implements Runnable {

   final DepositFixedConfirm confirm;

   DepositFixedConfirmUpdateTask(DepositFixedConfirm confirm) {
      this.confirm = confirm;
   }

   @Override
   public void run() {
      DepositFixedConfirm.isNewRequest = true;
      DepositFixedConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(this.confirm.activity, DepositFixedConfirm.confirmDetails, DepositFixedConfirm.appContext45));
      DepositFixedConfirm.confirmLayout.setVisibility(View.GONE);
      DepositFixedConfirm.tranPinLayout.setVisibility(View.GONE);
      DepositFixedConfirm.resultLayout.setVisibility(View.VISIBLE);
   }
}
