/*
 * Whenever the account spinner's selection changes, copies the chosen account into the static
 * AcStatement.accountNumber.
 */
package com.brilavex.account;

import android.view.View;

import com.rey.material.widget.Spinner;

class AccountSpinnerListener implements Spinner.OnItemSelectedListener {

	private final AcStatement statement;

	AccountSpinnerListener(AcStatement acStament) {
		this.statement = acStament;
	}

	@Override
	public void onItemSelected(Spinner spinner, View arg0, int arg2, long arg3) {
		// The map is keyed by the position as a string. Only the text before the first '|' is
		// kept, so "A|B" gives "A".
		AcStatement.accountNumber = this.statement.accountNumberByIndex
				.get(String.valueOf(AcStatement.accountSpinner.getSelectedItemPosition()).trim()).split("\\|")[0];
	}

}
