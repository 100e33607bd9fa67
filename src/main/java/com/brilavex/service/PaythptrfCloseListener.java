/*
 * Click listener that finishes the Paythptrf activity it was built with, whichever view was
 * clicked.
 */
package com.brilavex.service;

import android.view.View;

class PaythptrfCloseListener implements View.OnClickListener {

   final Paythptrf paythptrf;

   PaythptrfCloseListener(Paythptrf paythptrf) {
      this.paythptrf = paythptrf;
   }

   @Override
   public void onClick(View view) {
      this.paythptrf.finish();
   }
}
