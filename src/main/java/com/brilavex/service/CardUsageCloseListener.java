/*
 * Click listener that finishes the CardUsage activity it was built with, whichever view was
 * clicked.
 */
package com.brilavex.service;

import android.view.View;

class CardUsageCloseListener implements View.OnClickListener {

   final CardUsage cardUsage;

   CardUsageCloseListener(CardUsage cardUsage) {
      this.cardUsage = cardUsage;
   }

   @Override
   public void onClick(View view) {
      this.cardUsage.finish();
   }
}
