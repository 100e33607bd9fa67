/*
 * Runs when a card is chosen: it looks up the pipe-separated entry for the selected position and
 * spreads its fields over the card number view and the expiry and limit fields.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class CardLimitsSpinnerListener implements Spinner.OnItemSelectedListener {

    final CardLimits cardLimits;

    CardLimitsSpinnerListener(CardLimits limits) {
        this.cardLimits = limits;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // The entry needs at least five fields. Field 0 is not used; fields 1 to 4 fill the card
        // text, expiry, maxLimit and maxLimitPos.
        String[] valueDetails = this.cardLimits.cardValueMap.get(String.valueOf(CardLimits.accountSpinner.getSelectedItemPosition()).trim()).split("\\|");
        CardLimits.debitCardText.setText(valueDetails[1]);
        this.cardLimits.expiry = valueDetails[2];
        this.cardLimits.maxLimit = valueDetails[3];
        this.cardLimits.maxLimitPos = valueDetails[4];
        // The type spinner is reset to its first item after each card change.
        CardLimits.typeSpinner.setSelection(0);
    }
}
