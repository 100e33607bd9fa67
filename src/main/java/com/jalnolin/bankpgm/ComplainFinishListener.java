/*
 * Dialog button listener that finishes the ComplainFeedback activity it was built with, whatever
 * button index is passed.
 */
package com.jalnolin.bankpgm;

import android.content.DialogInterface;

class ComplainFinishListener implements  DialogInterface.OnClickListener {
    final ComplainFeedback owner;
    ComplainFinishListener(ComplainFeedback activity) {
        owner = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
