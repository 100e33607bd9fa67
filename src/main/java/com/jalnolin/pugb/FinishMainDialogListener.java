/*
 * Dialog button handler that finishes the activity held in the given MainActivity's own activity
 * field, not the instance passed in directly.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class FinishMainDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    FinishMainDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.activity.finish();
    }
}
