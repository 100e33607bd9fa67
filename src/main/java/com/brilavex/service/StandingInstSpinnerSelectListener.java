/*
 * When a from-account is chosen, reads the entry for that spinner position, stores its first '|'
 * field in the static fromAccountNumber and shows the second as the balance, coloured by its sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class StandingInstSpinnerSelectListener implements Spinner.OnItemSelectedListener {
    final StandingInst standingInst;

    StandingInstSpinnerSelectListener(StandingInst standingInst) {
        this.standingInst = standingInst;
    }

    @Override
    public void onItemSelected(Spinner adapterView, View view, int position, long id) {
        // The limit -1 keeps trailing empty fields, so "123|" yields an empty balance in split[1];
        // an entry with no '|' still throws.
        String[] split = this.standingInst.fromAccountDetails.get(String.valueOf(StandingInst.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
        StandingInst.fromAccountNumber = split[0];
        // An empty balance keeps the previous colour but still replaces the text.
        if (split[1] != null && !split[1].equalsIgnoreCase("")) {
            // Negative balances are shown in red, others in blue.
            if (split[1].substring(0, 1).equalsIgnoreCase("-")) {
                StandingInst.balanceView.setTextColor(Color.rgb(202, 2, 30));
            } else {
                StandingInst.balanceView.setTextColor(Color.rgb(1, 19, 126));
            }
        }
        StandingInst.balanceView.setText(split[1]);
    }
}
