/*
 * Yes button of the beneficiary delete prompt: hands deleteBeneficiary the BEN_CODE title and the
 * row position, as text such as "3", that the row click stored on the adapter.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class DeleteYesListener implements DialogInterface.OnClickListener {
    final BeneficiaryClickListener clickListener;

    DeleteYesListener(BeneficiaryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.clickListener.adapter.deleteBeneficiary(this.clickListener.adapter.title, String.valueOf(this.clickListener.adapter.selectedIndex));
    }
}
