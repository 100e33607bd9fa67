/*
 * Keeps AcStatement's up-to date fields and its day, month and year labels in step with
 * uptoDateInput by parsing the input's text again on every change.
 */
package com.brilavex.account;

import android.text.Editable;
import android.text.TextWatcher;

class ToDateTextWatcher implements TextWatcher {

	private final AcStatement statement;

	ToDateTextWatcher(AcStatement acStatement) {
		this.statement = acStatement;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Reads the input's full current text rather than the arguments passed in. The text must
		// have three parts joined by '-': fewer parts throw ArrayIndexOutOfBoundsException, and
		// non-numeric day or month parts throw NumberFormatException.
		String strReply = this.statement.uptoDateInput.getText().toString();
		if (strReply != null) {
			// date text is day-month-year
			String[] dateVals = strReply.split("\\-");
			AcStatement.uptoYearView.setText(String.valueOf(dateVals[2]));
			AcStatement.uptoDayView.setText(String.valueOf(dateVals[0]));
			// monthName receives the month as written, which is one-based, so "12" is passed as
			// 12.
			AcStatement.uptoMonthView.setText(this.statement.monthName(Integer.parseInt(dateVals[1])));
			this.statement.uptoDay = Integer.parseInt(dateVals[0]);
			// The stored month is one less than the shown month: month 03 stores 2, month 01 stores 0.
			this.statement.uptoMonth = Integer.parseInt(dateVals[1]) - 1;
			this.statement.uptoYear = Integer.parseInt(dateVals[2]);
		}
	}
}
