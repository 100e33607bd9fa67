/*
 * Handles the No button of the biller delete dialog by dismissing the dialog, leaving the list and
 * the saved selection untouched.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BillerDeleteCancelListener implements DialogInterface.OnClickListener {

    final BillerDeleteClickListener bills;

    BillerDeleteCancelListener(BillerDeleteClickListener bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
