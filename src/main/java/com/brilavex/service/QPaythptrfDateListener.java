/*
 * Copies the picked year, month and day into the screen's selectedDate calendar, leaving its time
 * fields as they were, then calls updateScheduleDateText so the shown text follows. The picker's
 * month is zero-based like Calendar.MONTH, so it is stored unchanged.
 */
package com.brilavex.service;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

// Stores the picked date and refreshes the date text.
class QPaythptrfDateListener implements DatePickerDialog.OnDateSetListener {
    final QPaythptrf screen;

    QPaythptrfDateListener( QPaythptrf quickpaythp) {
	    screen = quickpaythp;
	}

	@Override
	public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
        screen.selectedDate.set(Calendar.YEAR, selectedYear);
        screen.selectedDate.set(Calendar.MONTH, selectedMonth);
        screen.selectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
        screen.updateScheduleDateText();
    }
}
