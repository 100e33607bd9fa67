/*
 * Runnable that asks its statement to load the statement HTML when run.
 */
package com.brilavex.account;

class AcStatementUpdateRunnable implements Runnable {

	final AcStatement statement;

	AcStatementUpdateRunnable(AcStatement statement) {
		this.statement = statement;
	}

	@Override
	public void run() {
		statement.loadStatementHtml();
	}
}
