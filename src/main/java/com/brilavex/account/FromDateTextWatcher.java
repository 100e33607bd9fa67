/*
 * Keeps AcStatement's from-date fields and its day, month and year labels in step with
 * fromDateInput by parsing the input's text again on every change.
 */
package com.brilavex.account;

import android.text.Editable;
import android.text.TextWatcher;

class FromDateTextWatcher implements TextWatcher {

	private final AcStatement statement;

	FromDateTextWatcher(AcStatement acStatement) {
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
		String strReply = this.statement.fromDateInput.getText().toString();
		if (strReply != null) {
			// date text is day-month-year
			String[] dateVals = strReply.split("\\-");
			AcStatement.fromYearView.setText(String.valueOf(dateVals[2]));
			AcStatement.fromDayView.setText(String.valueOf(dateVals[0]));
			// monthName receives the month as written, which is one-based, so "03" is passed as 3.
			AcStatement.fromMonthView.setText(this.statement.monthName(Integer.parseInt(dateVals[1])));
			this.statement.fromDay = Integer.parseInt(dateVals[0]);
			// The stored month is one less than the shown month: month 03 stores 2, month 01 stores 0.
			this.statement.fromMonth = Integer.parseInt(dateVals[1]) - 1;
			this.statement.fromYear = Integer.parseInt(dateVals[2]);
		}
	}
}
