/*
 * Hides the description and field areas held statically on BillpayAdd and nulls its static label,
 * input, spinner, extra-input and icon arrays. It then either finishes the activity reached
 * through the LoadTask, or passes the stored message to showNotice.
 */
package com.brilavex.service;

import android.view.View;

import app.session.AppConfig;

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
      BillpayAdd.fieldContainer.setVisibility(View.GONE);
      BillpayAdd.labelViews = null;
      BillpayAdd.inputFields = null;
      BillpayAdd.spinnerFields = null;
      BillpayAdd.extraInputs = null;
      BillpayAdd.infoIcons = null;
      // When both AppConfig values are null the message is never shown; the activity closes
      // instead.
      if(AppConfig.userId == null && AppConfig.messageText == null) {
         this.outer.billpayAdd.activity.finish();
      } else {
         this.outer.billpayAdd.showNotice(this.message);
      }

   }
}
