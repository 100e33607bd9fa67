/*
 * On a beneficiary pick, splits the stored entry for the selected position on '|' and shows its
 * first three parts as beneficiary account, branch name and beneficiary input.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class PaythptrfSpinnerUpdateListener implements Spinner.OnItemSelectedListener {
    final Paythptrf paythptrf;

    PaythptrfSpinnerUpdateListener(Paythptrf paythptrf) {
        this.paythptrf = paythptrf;
    }

    @Override
    public void onItemSelected(Spinner spinner, View view, int position, long id) {
        // With no limit argument, trailing empty parts are dropped, so an entry such as
        // "acc|branch|" yields two parts and reading index 2 throws.
        String[] accountDetails = this.paythptrf.beneficiaryDetails.get(String.valueOf(Paythptrf.beneficiarySpinner.getSelectedItemPosition()).trim()).split("\\|");
        Paythptrf.beneficiaryAccountLabel.setText(accountDetails[0]);
        Paythptrf.branchNameLabel.setText(accountDetails[1]);
        Paythptrf.beneficiaryInput.setText(accountDetails[2]);
    }
}
