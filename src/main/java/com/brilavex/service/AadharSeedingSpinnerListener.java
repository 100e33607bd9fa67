/*
 * Keeps the seeding screen's static account number in step with whatever the account spinner
 * currently selects.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class AadharSeedingSpinnerListener implements Spinner.OnItemSelectedListener {
    final AadharSeeding seedingScreen;
    AadharSeedingSpinnerListener(AadharSeeding screen){ this.seedingScreen=screen; }

    @Override
    public void onItemSelected(Spinner sp,View v,int pos,long id){
        // The selected position becomes a string key into the summary map, and the text before the
        // first pipe is kept, so a summary like "123|SB" at key "2" gives 123.
        String[] parts=seedingScreen.accountSummaryByIndex.get(String.valueOf(AadharSeeding.accountSpinner.getSelectedItemPosition()).trim()).split("\\|");
        AadharSeeding.accountNumber=parts[0];
    }
}
