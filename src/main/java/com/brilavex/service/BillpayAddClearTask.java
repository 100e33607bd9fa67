package com.brilavex.service;

import android.view.View;

import app.session.AppConfig;

/**
 * Resets the bill-add screen, then either closes it or shows the message.
 */
class BillpayAddClearTask implements Runnable {

   final BillpayAdd.LoadTask outer;
   final String message;

   BillpayAddClearTask(BillpayAdd.LoadTask outer, String message) {
      this.outer = outer;
      this.message = message;
   }

   @Override
   public void run() {
      BillpayAdd.descriptionLayout.setVisibility(View.GONE);
      BillpayAdd.Layout.setVisibility(View.GONE);
      BillpayAdd.billInfo = null;
      BillpayAdd.editTextBill = null;
      BillpayAdd.spinnerBoard = null;
      BillpayAdd.ownTransfer = null;
      BillpayAdd.billInfoIcon = null;
      // Both null means the session is gone, so the activity finishes instead of showing the
      // notice.
      if(AppConfig.userId == null && AppConfig.messageText == null) {
         this.outer.this$0.activity.finish();
      } else {
         this.outer.this$0.showNotice(this.message);
      }

   }
}
