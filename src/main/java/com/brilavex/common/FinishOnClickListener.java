/*
 * Button handler that finishes the owning activity whichever button is pressed.
 * showMessageAndFinish puts it on the Ok button of its non-cancelable alert.
 */
package com.brilavex.common;

import android.content.DialogInterface;

/**
 * Dialog click listener that finishes the activity.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    FinishOnClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        activity.finish();
    }

}
