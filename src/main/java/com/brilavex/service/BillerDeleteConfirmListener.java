/*
 * Handles the Yes button of the biller delete dialog. It passes the selection saved by
 * BillerDeleteClickListener to deleteBiller: the service code, the account id and the row position
 * as text.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BillerDeleteConfirmListener implements DialogInterface.OnClickListener {
    final BillerDeleteClickListener bills;

    BillerDeleteConfirmListener(BillerDeleteClickListener bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        bills.bills.deleteBiller(bills.bills.billerLabel, bills.bills.billerStatus, String.valueOf(bills.bills.selectedPosition));
    }
}
