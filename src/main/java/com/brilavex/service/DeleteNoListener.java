/*
 * No button of the beneficiary delete prompt: it only dismisses the dialog, so nothing is deleted
 * and the adapter's selection fields stay as the row click set them.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class DeleteNoListener implements DialogInterface.OnClickListener {
    final BeneficiaryClickListener clickListener;

    DeleteNoListener(BeneficiaryClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
