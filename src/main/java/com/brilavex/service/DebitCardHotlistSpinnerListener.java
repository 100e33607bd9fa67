/*
 * When the account spinner moves off its first entry, records the chosen account number, sets the
 * DebitCardHotlist mode to "1" and calls Pview with the selected view.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class DebitCardHotlistSpinnerListener implements Spinner.OnItemSelectedListener {
    final DebitCardHotlist debitCardHotlist;

    DebitCardHotlistSpinnerListener(DebitCardHotlist debitCardHotlist) {
        this.debitCardHotlist = debitCardHotlist;
    }

    @Override
    public void onItemSelected(Spinner adapterView, View view, int position, long id) {
        // Position 0 is skipped, so picking it changes nothing.
        if (DebitCardHotlist.accountSpinner.getSelectedItemPosition() != 0) {
            // accountIndexMap is keyed by the position as text; the account number is the part
            // before the first '|', so "1234|SB" gives "1234".
            DebitCardHotlist.accountNumber = this.debitCardHotlist.accountIndexMap.get(String.valueOf(DebitCardHotlist.accountSpinner.getSelectedItemPosition()).trim()).split("\\|")[0];
            this.debitCardHotlist.mode = "1";
            this.debitCardHotlist.Pview(view);
        }
    }
}
