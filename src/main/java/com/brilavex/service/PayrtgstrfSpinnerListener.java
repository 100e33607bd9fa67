/*
 * Runs when a beneficiary is chosen: it splits the stored entry for the selected position into
 * account, IFSC code, beneficiary, bank and branch.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class PayrtgstrfSpinnerListener implements Spinner.OnItemSelectedListener {

    final Payrtgstrf payrtgstrf;

    PayrtgstrfSpinnerListener(Payrtgstrf payrtgstrf) {
        this.payrtgstrf = payrtgstrf;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // beneficiary details are stored pipe-separated, keyed by spinner position
        String[] dtls = this.payrtgstrf.beneficiaryDetails.get(String.valueOf(Payrtgstrf.beneficiarySpinner.getSelectedItemPosition()).trim()).split("\\|");
        Payrtgstrf.beneficiaryAccountView.setText(dtls[0]);
        Payrtgstrf.ifscCodeView.setText(dtls[1]);
        Payrtgstrf.beneficiaryField.setText(dtls[2]);
        // The bank and branch names go into static fields, not into views.
        Payrtgstrf.bankName = dtls[3];
        Payrtgstrf.branchName = dtls[4];
    }
}
