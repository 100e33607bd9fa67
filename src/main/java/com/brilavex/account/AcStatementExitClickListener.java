/*
 * Dialog button listener that finishes the statement's activity on click, closing that screen
 * whichever button id fired it.
 */
package com.brilavex.account;

import android.content.DialogInterface;

class AcStatementExitClickListener implements DialogInterface.OnClickListener {

    final AcStatement statement;

    AcStatementExitClickListener(AcStatement statement) {
        this.statement = statement;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        statement.activity.finish();
    }
}
