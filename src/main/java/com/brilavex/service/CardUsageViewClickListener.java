/*
 * Click listener that hands the clicked view straight to Pview on the CardUsage instance it holds.
 */
package com.brilavex.service;

import android.view.View;

class CardUsageViewClickListener implements View.OnClickListener {

   final CardUsage cardUsage;

   CardUsageViewClickListener(CardUsage cardUsage) {
      this.cardUsage = cardUsage;
   }

   @Override
   public void onClick(View view) {
      this.cardUsage.Pview(view);
   }
}
