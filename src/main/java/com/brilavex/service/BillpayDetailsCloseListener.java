/*
 * Click listener that finishes the BillpayDetails activity it was built with, whichever view was
 * clicked.
 */
package com.brilavex.service;

import android.view.View;

class BillpayDetailsCloseListener implements View.OnClickListener {

   final BillpayDetails details;

   BillpayDetailsCloseListener(BillpayDetails details) {
      this.details = details;
   }

   @Override
   public void onClick(View view) {
      this.details.finish();
   }
}
