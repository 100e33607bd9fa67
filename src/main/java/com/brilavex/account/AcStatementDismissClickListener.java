/*
 * Dialog button listener that keeps an AcStatement reference; its click handler does nothing,
 * whichever button id fires it.
 */
package com.brilavex.account;

import android.content.DialogInterface;

class AcStatementDismissClickListener implements DialogInterface.OnClickListener {

	final AcStatement statement;

	AcStatementDismissClickListener(AcStatement statement) {
		this.statement = statement;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {

	}
}
