package com.jalnolin.pugb;

import android.content.DialogInterface;

/**
 * Click handler with an empty body for a DialogOwner's dialog.
 */
class SecondaryNoOpDialogListener implements DialogInterface.OnClickListener {

    final DialogOwner owner;

    SecondaryNoOpDialogListener(DialogOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
