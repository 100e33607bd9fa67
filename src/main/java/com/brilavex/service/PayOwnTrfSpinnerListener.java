/*
 * Refreshes the source-account details on Payowntrf when an account is selected. The summary
 * string for the spinner's current position is split into account number, branch name and balance,
 * written to static views, and then loadToAccounts runs.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.jalnolin.pugb.R;
import com.rey.material.widget.Spinner;

class PayOwnTrfSpinnerListener implements Spinner.OnItemSelectedListener {
    final Payowntrf screen;

    PayOwnTrfSpinnerListener(Payowntrf screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        String selectedItem = screen.fromAccountSummaries.get(String.valueOf(Payowntrf.fromAccountSpinner
                .getSelectedItemPosition()).trim());

        // Spinner Select Item
        String[] resultArr = selectedItem.split("\\|", -1);
        Payowntrf.branchNameView.setText(resultArr[1]);
        Payowntrf.fromAccountHidden.setText(resultArr[0]);

        if (resultArr[2] != null && !(resultArr[2].equalsIgnoreCase(""))) {
            // A leading '-', as in "-250.00", colours the balance red; any other non-empty balance
            // is dark blue, and an empty one keeps its colour.
            if (resultArr[2].substring(0, 1).equalsIgnoreCase("-")) {
                Payowntrf.balanceAmountView.setTextColor(Color
                        .rgb(202, 2, 30));
            } else {
                Payowntrf.balanceAmountView.setTextColor(Color.rgb(1, 19, 126));
            }
        }
        Payowntrf.balanceAmountView.setText(screen.getResources().getString(R.string.rs) + " "
                + resultArr[2]);
        // the destinations leave out the new source
        screen.loadToAccounts();
    }
}
