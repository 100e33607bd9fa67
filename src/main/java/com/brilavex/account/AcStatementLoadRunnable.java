/*
 * Runnable that shows the shared static AcStatement.lastError through the statement's plain
 * message display.
 */
package com.brilavex.account;

class AcStatementLoadRunnable implements Runnable {

	final AcStatement statement;

	AcStatementLoadRunnable(AcStatement statement) {
		this.statement = statement;
	}

	@Override
	public void run() {
		statement.showMessage(AcStatement.lastError);
	}
}
