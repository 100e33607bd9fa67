/*
 * Sets AcStatement.statementOrder from the type spinner: position 0 gives "A" and any other
 * position gives "D".
 */
package com.brilavex.account;

import android.view.View;

import com.rey.material.widget.Spinner;

class TypeSpinnerListener implements Spinner.OnItemClickListener {

	private final AcStatement statement;

	TypeSpinnerListener(AcStatement acStament) {
		this.statement = acStament;
	}

	@Override
	public boolean onItemClick(Spinner spinner, View v, int position, long id) {
		if (position == 0) {
			this.statement.statementOrder = "A";
		} else {
			this.statement.statementOrder = "D";
		}
		// The listener returns true for every position.
		return true;
	}
}
