/*
 * On a from-account pick, fills the account field and balance label from the stored
 * "account|balance" entry for that position. The balance is coloured red when it starts with "-"
 * and blue otherwise.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class PaythptrfSpinnerListener implements Spinner.OnItemSelectedListener {
    final Paythptrf paythptrf;

    PaythptrfSpinnerListener(Paythptrf paythptrf) {
        this.paythptrf = paythptrf;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // Keyed by the selected position as text, e.g. "0". The value is "account|balance", and a
        // missing key or a value without '|' throws.
        String[] accountDetails = this.paythptrf.fromAccountDetails.get(String.valueOf(Paythptrf.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
        Paythptrf.fromAccountInput.setText(accountDetails[0]);
        // An empty balance skips the colour change and keeps the label's previous colour, which
        // also keeps substring(0, 1) from running on an empty string.
        if (!(accountDetails[1] == null || accountDetails[1].equalsIgnoreCase(""))) {
            // E.g. "-150.00" turns red, "150.00" blue.
            if (accountDetails[1].substring(0, 1).equalsIgnoreCase("-")) {
                Paythptrf.balanceAmountLabel.setTextColor(Color.rgb(202, 2, 30));
            } else {
                Paythptrf.balanceAmountLabel.setTextColor(Color.rgb(1, 19, 126));
            }
        }
        Paythptrf.balanceAmountLabel.setText(accountDetails[1]);
    }
}
