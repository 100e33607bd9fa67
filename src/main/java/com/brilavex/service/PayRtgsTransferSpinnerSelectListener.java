/*
 * When a from-account is chosen, looks up the entry for that spinner position, shows its first '|'
 * field as the account and its second as the balance, and colours the balance by its sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class PayRtgsTransferSpinnerSelectListener implements Spinner.OnItemSelectedListener {
    final Payrtgstrf payrtgstrf;

    PayRtgsTransferSpinnerSelectListener(Payrtgstrf payrtgstrf) {
        this.payrtgstrf = payrtgstrf;
    }

    @Override
    public void onItemSelected(Spinner adapterView, View view, int position, long id) {
        // The limit -1 keeps trailing empty fields, so "123|" yields an empty balance in split[1];
        // an entry with no '|' at all still throws here.
        String[] split = this.payrtgstrf.accountDetails.get(String.valueOf(Payrtgstrf.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
        Payrtgstrf.fromAccountField.setText(split[0]);
        // An empty balance keeps the previous colour but still replaces the text.
        if (split[1] != null && !split[1].equalsIgnoreCase("")) {
            // Negative balances are shown in red, others in blue.
            if (split[1].substring(0, 1).equalsIgnoreCase("-")) {
                Payrtgstrf.balanceAmountView.setTextColor(Color.rgb(202, 2, 30));
            } else {
                Payrtgstrf.balanceAmountView.setTextColor(Color.rgb(1, 19, 126));
            }
        }
        Payrtgstrf.balanceAmountView.setText(split[1]);
    }
}
