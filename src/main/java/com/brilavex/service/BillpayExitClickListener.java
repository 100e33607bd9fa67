/*
 * Dialog button handler that closes the activity held by the given BillpayAdd, whichever button
 * index is passed in.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BillpayExitClickListener implements android.content.DialogInterface.OnClickListener {

    final BillpayAdd add;

    BillpayExitClickListener(BillpayAdd Add) {
        this.add = Add;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        add.activity.finish();
    }
}
