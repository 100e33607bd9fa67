/*
 * On submit, records the checked statement option. It then either builds the statement through
 * Pview or reports that the date range is too long.
 */
package com.brilavex.account;

import android.view.View;
import android.widget.RadioButton;

class SubmitClickListener implements View.OnClickListener {

	private final AcStatement statement;

	SubmitClickListener(AcStatement acStatement) {
		this.statement = acStatement;
	}

	@Override
	public void onClick(View v) {
		// getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById then gives
		// null for selectedOption.
		int selectedId = this.statement.statementOptions.getCheckedRadioButtonId();
		this.statement.selectedOption = (RadioButton) this.statement.findViewById(selectedId);
		// Any exception from the range check, Pview or showInfoMessage is caught and dropped, so
		// the screen stays as it was.
		try {
			if (this.statement.isDateRangeValid()) {
				this.statement.Pview(v);
				return;
			}
			this.statement.showInfoMessage("Period cannot be greater than 6 months");
		} catch (Exception e) {
		}
	}
}
