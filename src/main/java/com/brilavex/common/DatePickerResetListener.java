/*
 * Cancel handler for the picker built for dialog id 16. On the negative button it clears
 * dateSelected and calls onDateUpdated, and on any click it dismisses activity.datePicker.
 */
package com.brilavex.common;

import android.content.DialogInterface;

/**
 * Handles the cancel button of the date picker dialog.
 */
class DatePickerResetListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DatePickerResetListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (id == DialogInterface.BUTTON_NEGATIVE) {
            BaseActivity.dateSelected = false;
            activity.onDateUpdated();
        }
        activity.datePicker.dismiss();
    }
}
