/*
 * Updates the cheque revoke screen's static account number from the account spinner's selection.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class ChequeRevokeSpinnerListener implements Spinner.OnItemSelectedListener {
    final ChequeRevoke revokeScreen;
    ChequeRevokeSpinnerListener(ChequeRevoke screen){ this.revokeScreen=screen; }

    @Override
    public void onItemSelected(Spinner sp,View v,int pos,long id){
        // The position is turned into a string key for the summary map and the first
        // pipe-separated field is kept, so "9876|CA" gives 9876.
        String[] parts=revokeScreen.accountSummaryByIndex.get(String.valueOf(ChequeRevoke.accountSpinner.getSelectedItemPosition()).trim()).split("\\|");
        ChequeRevoke.accountNumber=parts[0];
    }
}
