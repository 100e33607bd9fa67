/*
 * When a from-account is chosen, fetches the entry for that spinner position, shows its first '|'
 * field as the account and its second as the balance, and colours the balance by its sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class QPayp2ptrfSpinnerSelectListener implements Spinner.OnItemSelectedListener {
    final QPayp2ptrf payp2ptrf;

    QPayp2ptrfSpinnerSelectListener(QPayp2ptrf payp2ptrf) {
        this.payp2ptrf = payp2ptrf;
    }

    @Override
    public void onItemSelected(Spinner adapterView, View view, int position, long id) {
        // The limit -1 keeps trailing empty fields, so "123|" yields an empty balance in split[1];
        // an entry with no '|' still throws.
        String[] split = this.payp2ptrf.accountInfoByIndex.get(String.valueOf(QPayp2ptrf.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
        QPayp2ptrf.fromAccountText.setText(split[0]);
        // An empty balance keeps the previous colour but still replaces the text.
        if (split[1] != null && !split[1].equalsIgnoreCase("")) {
            // Negative balances are shown in red, others in blue.
            if (split[1].substring(0, 1).equalsIgnoreCase("-")) {
                QPayp2ptrf.balanceAmtText.setTextColor(Color.rgb(202, 2, 30));
            } else {
                QPayp2ptrf.balanceAmtText.setTextColor(Color.rgb(1, 19, 126));
            }
        }
        QPayp2ptrf.balanceAmtText.setText(split[1]);
    }
}
