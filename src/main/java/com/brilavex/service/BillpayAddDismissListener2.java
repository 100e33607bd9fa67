/*
 * Dialog button handler for a BillpayAdd dialog: pressing the button just dismisses that dialog,
 * whatever button index is passed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BillpayAddDismissListener2 implements DialogInterface.OnClickListener {
    final BillpayAdd billpayAdd;

    BillpayAddDismissListener2(BillpayAdd billpayAdd) {
        this.billpayAdd = billpayAdd;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
