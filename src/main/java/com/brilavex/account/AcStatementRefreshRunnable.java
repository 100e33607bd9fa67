/*
 * Runnable that shows the shared static AcStatement.lastError through the statement's
 * confirm-message dialog.
 */
package com.brilavex.account;

class AcStatementRefreshRunnable implements Runnable {

	final AcStatement statement;

	AcStatementRefreshRunnable(AcStatement statement) {
		this.statement = statement;
	}

	@Override
	public void run() {
		statement.showConfirmMessage(AcStatement.lastError);
	}
}
