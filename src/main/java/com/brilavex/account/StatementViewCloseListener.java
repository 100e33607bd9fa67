/*
 * Finishes the AcStatementView activity it holds whenever the attached view is clicked.
 */
package com.brilavex.account;

import android.view.View;

class StatementViewCloseListener implements View.OnClickListener {

	private final AcStatementView statementView;

	StatementViewCloseListener(AcStatementView acStatementView) {
		this.statementView = acStatementView;
	}

	@Override
	public void onClick(View view) {
		this.statementView.finish();
	}
}
