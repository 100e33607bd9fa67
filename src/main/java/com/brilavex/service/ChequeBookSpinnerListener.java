/*
 * Looks up accountDetails under the spinner's current position as a string key and keeps the text
 * before the first "|": an entry "A|B" gives "A". It then calls updateFields. A position with no
 * entry throws.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

// Stores the account of the selected spinner entry and refreshes the screen.
class ChequeBookSpinnerListener implements Spinner.OnItemSelectedListener {
    final ChequeBookReq screen;

    ChequeBookSpinnerListener(ChequeBookReq checkbookreqActivity) {
        screen=checkbookreqActivity;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position,
            long id) {

        ChequeBookReq.selectedAccount = screen.accountDetails.get(String.valueOf(ChequeBookReq.accountSpinner.getSelectedItemPosition()).trim()).split("\\|")[0];
        screen.updateFields();
    }
}
