/*
 * When a scheme is selected, looks up the scheme entry by spinner position and stores its code in
 * DepositFixed.selectedSchemeCode.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class DepositFixedSpinnerListener2 implements Spinner.OnItemSelectedListener {
    final DepositFixed screen;

    DepositFixedSpinnerListener2(DepositFixed screen) {
        this.screen = screen;
    }

    @Override
    public void onItemSelected(Spinner spinner, View v, int position, long id) {
        // The key is the static spinner's current position as a string, not the position argument;
        // position 2 looks up "2".
        String schemeDesc = screen.schemeDescByIndex.get(String.valueOf(
                DepositFixed.schemeSpinner.getSelectedItemPosition()).trim());
        // The stored entry is pipe-separated and only its second field is kept, so "A|B" gives
        // "B". An entry without a pipe throws here.
        DepositFixed.selectedSchemeCode = schemeDesc.split("\\|")[1];
    }
}
