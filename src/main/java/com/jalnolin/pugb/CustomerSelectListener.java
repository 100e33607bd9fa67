/*
 * Handles Yes on the customer picker. It resolves the checked label through
 * RegisterMobile.responseCache into an id and an optional status, then opens the next screen with
 * that id. Status R, in any case, opens BrnRegisterValidateMpin; any other status, or none, opens
 * LoginScreen.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

class CustomerSelectListener implements DialogInterface.OnClickListener {
    final CustomerListDialog parent;
    final CharSequence[] choices;

    CustomerSelectListener(CustomerListDialog parent, CharSequence[] choices) {
        this.parent = parent;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AlertDialog alert = (AlertDialog) dialog;
        ListView listView = alert.getListView();
        // The picker preselects row 0, so a row is checked whenever choices is non-empty.
        int checkedPosition = listView.getCheckedItemPosition();
        CharSequence selected = choices[checkedPosition];
        String selectedValue = parent.activity.responseCache.get(selected).toString();
        // E.g. "7-R" splits into two parts and "7" into one; any part count other than two goes to
        // LoginScreen.
        String[] parts = selectedValue.split("-");
        String customerId = parts[0];
        String status = parts.length == 2 ? parts[1] : "";
        Intent intent = null;
        if (parts.length == 2) {
            if (status.equalsIgnoreCase("R")) {
                intent = new Intent(parent.activity.activity, BrnRegisterValidateMpin.class);
            } else {
                intent = new Intent(parent.activity.activity, LoginScreen.class);
            }
        } else {
            intent = new Intent(parent.activity.activity, LoginScreen.class);
        }
        intent.putExtra("USER_ID", customerId);
        // SPFUSER "1" is sent on every selection, whichever screen opens.
        intent.putExtra("SPFUSER", "1");
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
