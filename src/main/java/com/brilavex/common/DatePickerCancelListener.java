/*
 * Click handler for the Cancel button of the date picker built for dialog id 5. A negative click
 * clears the shared dateSelected flag and calls onDateUpdated; any click dismisses the picker.
 */
package com.brilavex.common;

import android.content.DialogInterface;

/**
 * Handles the cancel button of the date picker dialog.
 */
class DatePickerCancelListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    DatePickerCancelListener(BaseActivity activity) {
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
