/*
 * Finishes the AcStatement activity it holds when the attached view is clicked.
 */
package com.brilavex.account;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener {

	private final AcStatement statement;

	CloseClickListener2(AcStatement acStatement) {
		this.statement = acStatement;
	}

	@Override
	public void onClick(View view) {
		this.statement.finish();
	}
}
