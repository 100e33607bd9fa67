/*
 * Reacts to the schedule switch: on marks the Payowntrf transfer as scheduled, shows
 * toAccountLayout, clears and focuses the schedule date field and drops its key listener; off
 * clears the flag, hides the layout and empties the field.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Switch;

class PayOwnTransferSwitchListener implements Switch.OnCheckedChangeListener {
    final Payowntrf payowntrf;

    PayOwnTransferSwitchListener(Payowntrf payowntrf) {
        this.payowntrf = payowntrf;
    }

    @Override
    public void onCheckedChanged(Switch switchR, boolean checked) {
        if (checked) {
            this.payowntrf.scheduled = true;
            Payowntrf.toAccountLayout.setVisibility(View.VISIBLE);
            Payowntrf.scheduleDateEdit.setText("");
            Payowntrf.scheduleDateEdit.requestFocus();
            // With no key listener the field can't be typed into, so its value comes from the date
            // picker.
            Payowntrf.scheduleDateEdit.setKeyListener(null);
            return;
        }
        this.payowntrf.scheduled = false;
        Payowntrf.toAccountLayout.setVisibility(View.GONE);
        Payowntrf.scheduleDateEdit.setText("");
    }
}
