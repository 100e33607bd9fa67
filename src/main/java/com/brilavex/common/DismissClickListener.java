/*
 * Button handler for the No answer of BaseActivity's quit prompt; it dismisses the clicked dialog
 * and leaves the activity running.
 */
package com.brilavex.common;

import android.content.DialogInterface;

/**
 * Dialog click listener that dismisses the dialog.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DismissClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

}
