package com.brilavex.common;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

/**
 * Dialog fragment that shows a date picker for the given field.
 */
@SuppressLint("ValidFragment")
public class DatePickerFragment extends androidx.fragment.app.DialogFragment {

    public EditText dateField;
    int day;
    int month;
    int year;

    public DatePickerFragment() {
    }

    public DatePickerFragment(EditText dateField) {
        this.dateField = dateField;
    }

    /**
     * Creates the date picker dialog from the "set_day", "set_month" and "set_year" arguments.
     *
     * @param savedInstanceState  The saved instance state
     * @return Dialog             Reference of Dialog Data
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle bundle = getArguments();

        day = bundle.getInt("set_day");
        month = bundle.getInt("set_month");
        year = bundle.getInt("set_year");

        DatePickerDialog.OnDateSetListener listener = new FieldDateSetListener(this);

        return new DatePickerDialog(getActivity(), listener, year, month, day);
    }
}
