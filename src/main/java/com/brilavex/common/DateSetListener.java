/*
 * Copies the date picked in BaseActivity's picker into the activity's fields, sets the static
 * dateSelected flag, then calls onDateUpdated so a subclass can read them.
 */
package com.brilavex.common;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * Stores the picked date in the activity and notifies it.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final BaseActivity activity;

    DateSetListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int day) {
        activity.year = year;
        // Month stays zero-based as DatePicker reports it, so January is 0.
        activity.month = month;
        activity.dayOfMonth = day;
        BaseActivity.dateSelected = true;
        activity.onDateUpdated();
    }
}
