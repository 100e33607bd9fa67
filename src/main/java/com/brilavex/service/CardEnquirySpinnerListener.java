/*
 * Reacts to changes on the CardEnquiry card spinner. A real card fills the debit card label and
 * the account name from the cards map, then passes a combined string to accountspinnerListener;
 * position 0 resets every limit, count and status label.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class CardEnquirySpinnerListener implements Spinner.OnItemSelectedListener {

    final CardEnquiry enquiry;

    @Override
    public void onItemSelected(Spinner adapterview, View view, int i, long l) {
        // Position 0 stands for no card chosen.
        if (CardEnquiry.accountSpinner.getSelectedItemPosition() != 0) {
            // Entries are keyed by position strings and split on a literal pipe into at least
            // three parts: part 1 is shown as the card label and part 2 becomes the account name.
            String accountdetails[] = enquiry.cards.get(String.valueOf(CardEnquiry.accountSpinner.getSelectedItemPosition()).trim()).split("\\|");
            CardEnquiry.debitCardLabel.setText(accountdetails[1]);
            enquiry.accountName = accountdetails[2];
            // Passes label|selected item|account name; for the entry "x|1234|Acct" it passes
            // "1234|<item text>|Acct".
            enquiry.accountspinnerListener(CardEnquiry.debitCardLabel.getText() + "|" + CardEnquiry.accountSpinner.getSelectedItem() + "|" + enquiry.accountName);
        } else {
            // Limits reset to "0.00", and counts and yes flags reset to "-".
            CardEnquiry.debitCardLabel.setText("");
            CardEnquiry.atmLimitLabel.setText("0.00");
            CardEnquiry.posLimitLabel.setText("0.00");
            CardEnquiry.atmCountLabel.setText("-");
            CardEnquiry.posCountLabel.setText("-");
            CardEnquiry.ecommerceCountLabel.setText("-");
            CardEnquiry.domesticCountLabel.setText("-");
            CardEnquiry.internationalCountLabel.setText("-");
            CardEnquiry.atmYesLabel.setText("-");
            CardEnquiry.posYesLabel.setText("-");
            CardEnquiry.ecommerceYesLabel.setText("-");
            CardEnquiry.domesticYesLabel.setText("-");
            CardEnquiry.internationalYesLabel.setText("-");
        }
    }

    CardEnquirySpinnerListener(CardEnquiry cardenquiry) {
        enquiry = cardenquiry;
    }
}
