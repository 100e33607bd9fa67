/*
 * Runnable that, when run, starts the statement task on the statement held by its owning
 * positive-click listener.
 */
package com.brilavex.account;

class AcStatementDialogYesRunnable implements Runnable {

	final AcStatementPositiveClickListener owner;

	AcStatementDialogYesRunnable(AcStatementPositiveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.statement.startStatementTask();
	}
}
