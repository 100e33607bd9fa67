package com.jalnolin.pugb;

import android.content.DialogInterface;

/**
 * No of the quit question: closes the dialog and stays on the main screen.
 */
class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
