/*
 * Runs when a bill-pay category is chosen: it looks up the stored pipe-separated entry for the
 * selected position, saves its second field as categoryCode and starts the LIST1 load with it.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class BillpayAddSpinnerListener implements Spinner.OnItemSelectedListener {

    final BillpayAdd billpayAdd;

    BillpayAddSpinnerListener(BillpayAdd add) {
        this.billpayAdd = add;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // The key is the spinner's current position as a string. An entry such as "X|C7" yields
        // "C7", and a position with no entry throws.
        String[] parts = this.billpayAdd.categoryByIndex.get(String.valueOf(BillpayAdd.categorySpinner.getSelectedItemPosition()).trim()).split("\\|");
        String detailValue = parts[1];
        this.billpayAdd.categoryCode = parts[1];
        this.billpayAdd.startLoadTask("LIST1", detailValue);
    }
}
