/*
 * Negative-button handler for the customer picker; it opens LoginScreen and finishes the
 * RegisterMobile activity behind the dialog.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class CancelLoginListener implements DialogInterface.OnClickListener {
    final CustomerListDialog parent;

    CancelLoginListener(CustomerListDialog parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The context comes from RegisterMobile's own activity field, reached through the owning
        // CustomerListDialog.
        Intent intent = new Intent(parent.activity.activity, LoginScreen.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
