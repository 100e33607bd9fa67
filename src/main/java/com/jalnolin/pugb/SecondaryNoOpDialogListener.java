package com.jalnolin.pugb;

import android.content.DialogInterface;

/**
 * Click handler with an empty body for the language dialog.
 */
class SecondaryNoOpDialogListener implements DialogInterface.OnClickListener {

    final LanguageButtonListener owner;

    SecondaryNoOpDialogListener(LanguageButtonListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
