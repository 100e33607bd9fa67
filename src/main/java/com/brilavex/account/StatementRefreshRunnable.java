/*
 * When run, shows the static AcStatement.lastError through showErrorMessage, reading its value at
 * run time rather than at construction.
 */
package com.brilavex.account;

class StatementRefreshRunnable implements Runnable {

	private final AcStatement statement;

	StatementRefreshRunnable(AcStatement acStatement) {
		this.statement = acStatement;
	}

	@Override
	public void run() {
		this.statement.showErrorMessage(AcStatement.lastError);
	}
}
