/*
 * Handles the date chosen in DatePickerFragment: stores day, month and year back on the fragment,
 * then writes them into its dateField.
 */
package com.brilavex.common;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Writes the picked date into the fragment's date field as dd-MM-yyyy.
 */
class FieldDateSetListener implements DatePickerDialog.OnDateSetListener {

    final DatePickerFragment fragment;

    FieldDateSetListener(DatePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            fragment.day = day;
            fragment.month = month;
            fragment.year = year;

            String dayText = String.format("%02d", fragment.day);
            // DatePicker months start at 0, so 1 is added before padding; day 5 and month index 2
            // become "05-03".
            String m = String.format("%02d", (fragment.month + 1));
            // When dateField is null, as after the no-argument constructor, the exception is
            // caught and no text is set.
            fragment.dateField.setText(dayText + "-" + m + "-" + Integer.toString(fragment.year));
        } catch (Exception e) {
        }
    }
}
