/*
 * OK-button handler for dialog id 9. It sets the shared pendingResult flag to 1, starts
 * BaseActivity.targetActivity if one is set, and removes the dialog so the next showDialog builds
 * it again.
 */
package com.brilavex.common;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * Dialog click listener that starts the target activity, if one is set,
 * and removes the dialog.
 */
class LaunchActivityClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;
    final int dialogId;

    LaunchActivityClickListener(BaseActivity activity, int id) {
        this.activity = activity;
        this.dialogId = id;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            BaseActivity.pendingResult = 1;
            if (BaseActivity.targetActivity != null) {
                Intent intent = new Intent(activity.getApplicationContext(), BaseActivity.targetActivity);
                activity.startActivity(intent);
            }
            // Uses the id saved at construction, because the id passed to onClick is the button
            // that was pressed.
            activity.removeDialog(this.dialogId);
        } catch (Exception e) {
        }
    }

}
