/*
 * Copies the account number for the selected to-account into the hidden toAccountHidden field,
 * looking it up in toAccountNumbers by the spinner position as a string key such as "3".
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class PayownSpinnerListener implements Spinner.OnItemSelectedListener {

    final Payowntrf payowntrf;

    @Override
    public void onItemSelected(Spinner adapterview, View view, int i, long l) {
        String accountNumber = payowntrf.toAccountNumbers.get(String.valueOf(Payowntrf.toAccountSpinner.getSelectedItemPosition()).trim());
        Payowntrf.toAccountHidden.setText(accountNumber);
    }

    PayownSpinnerListener(Payowntrf payowntrf) {
        this.payowntrf = payowntrf;
    }
}
