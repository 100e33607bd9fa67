/*
 * When a to-account is picked, stores in the static creditAccountNumber the toAccountNumbers value
 * keyed by the selected spinner position written as text.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class StandingInstTypeSpinnerListener implements Spinner.OnItemSelectedListener {
    final StandingInst standingInst;

    StandingInstTypeSpinnerListener(StandingInst standingInst) {
        this.standingInst = standingInst;
    }

    @Override
    public void onItemSelected(Spinner adapterView, View view, int position, long id) {
        StandingInst.creditAccountNumber = this.standingInst.toAccountNumbers.get(String.valueOf(StandingInst.toAccountSpinner.getSelectedItemPosition()).trim());
    }
}
