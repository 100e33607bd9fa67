/*
 * Dialog button listener that finishes the Feedback activity it was built with, whatever button
 * index is passed.
 */
package com.jalnolin.bankpgm;

import android.content.DialogInterface;

class FeedbackFinishListener implements  DialogInterface.OnClickListener {
    final Feedback owner;
    FeedbackFinishListener(Feedback activity) {
        owner = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
