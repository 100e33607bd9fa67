/*
 * Dialog button listener that, on click, posts an AcStatementDialogYesRunnable to the activity's
 * UI thread, and that runnable starts the statement task.
 */
package com.brilavex.account;

import android.content.DialogInterface;

class AcStatementPositiveClickListener implements DialogInterface.OnClickListener {

    final AcStatement statement;

    AcStatementPositiveClickListener(AcStatement statement) {
        this.statement = statement;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        statement.activity.runOnUiThread(new AcStatementDialogYesRunnable(
                this));
    }
}
