/*
 * When run, passes a fixed message from a StatementTask to its AcStatement through showMessage.
 */
package com.brilavex.account;

class StatementCallbackRunnable implements Runnable {

	private final AcStatement.StatementTask owner;
	private final String text;

	StatementCallbackRunnable(AcStatement.StatementTask acStatement, String execute) {
		this.owner = acStatement;
		this.text = execute;
	}

	@Override
	public void run() {
		this.owner.statement.showMessage(this.text);
	}
}
