/*
 * Handles Ok in the RegisterScreen customer dialog by looking up the CID for the checked label in
 * screen.valueMap and passing it to RegisterScreen.validateCustomerCode.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

class RegisterScreenCustomerSelectListener implements DialogInterface.OnClickListener {
    final RegisterScreenCustomerListRunnable owner;
    final CharSequence[] sequences;

    RegisterScreenCustomerSelectListener(RegisterScreenCustomerListRunnable owner, CharSequence[] sequences) {
        this.owner = owner;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        AlertDialog alert = (AlertDialog) dialog;
        ListView list = alert.getListView();
        int index = list.getCheckedItemPosition();
        // With no item checked, such as for an empty list, nothing is validated; the dialog still
        // closes, as AlertDialog buttons dismiss by default.
        if (index == ListView.INVALID_POSITION) {
            return;
        }
        CharSequence key = sequences[index];
        String data = owner.screen.valueMap.get(key);
        owner.screen.validateCustomerCode(data);
    }
}
