/*
 * Opens a date picker bound to the schedule date field, seeded with the day, month and year kept
 * on Payowntrf, and writes that same date into the field as dd-MM-yyyy when the field is still
 * empty.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class PayOwnTransferDatePickerListener implements View.OnClickListener {
    final Payowntrf payowntrf;

    PayOwnTransferDatePickerListener(Payowntrf payowntrf) {
        this.payowntrf = payowntrf;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("set_day", this.payowntrf.dayOfMonth3);
        // The month goes to the picker as stored, that is 0-based, which is why the text below
        // adds one.
        bundle.putInt("set_month", this.payowntrf.month3);
        bundle.putInt("set_year", this.payowntrf.year3);
        androidx.fragment.app.Fragment datePickerFragment = new DatePickerFragment(Payowntrf.scheduleDateEdit);
        datePickerFragment.setArguments(bundle);
        androidx.fragment.app.FragmentTransaction transaction = this.payowntrf.getSupportFragmentManager().beginTransaction();
        transaction.add(datePickerFragment, "date_picker");
        // commit is asynchronous, so the picker appears after this handler returns and the text
        // set below is already in place.
        transaction.commit();
        // The field is filled only when it is empty.
        if (Payowntrf.scheduleDateEdit.getText().length() == 0) {
            String format = String.format("%02d", new Object[]{Integer.valueOf(this.payowntrf.dayOfMonth3)});
            // month3 is 0-based, so day 5 and month3 of 2 become "05-03-" followed by the
            // four-digit year.
            String format2 = String.format("%02d", new Object[]{Integer.valueOf(this.payowntrf.month3 + 1)});
            Payowntrf.scheduleDateEdit.setText(format + "-" + format2 + "-" + Integer.toString(this.payowntrf.year3));
        }
    }
}
