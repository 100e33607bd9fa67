/*
 * Turns scheduling on or off for the Paythptrf screen. It sets the screen's scheduled flag, shows
 * or hides the schedule row, and empties the schedule date in both cases.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Switch;

class PaythptrfSwitchListener implements Switch.OnCheckedChangeListener {

   final Paythptrf paythptrf;

   PaythptrfSwitchListener(Paythptrf paythptrf) {
      this.paythptrf = paythptrf;
   }

   @Override
   public void onCheckedChanged(Switch view, boolean checked) {
      if(checked) {
         this.paythptrf.scheduled = true;
         Paythptrf.scheduleRow.setVisibility(View.VISIBLE);
         Paythptrf.scheduleDateInput.setText("");
         Paythptrf.scheduleDateInput.requestFocus();
         // With no key listener the keyboard cannot change the date text; only code can set it.
         Paythptrf.scheduleDateInput.setKeyListener(null);
      } else {
         this.paythptrf.scheduled = false;
         Paythptrf.scheduleRow.setVisibility(View.GONE);
         Paythptrf.scheduleDateInput.setText("");
      }
   }
}
