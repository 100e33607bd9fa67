/*
 * Click listener for a Payowntrf screen that opens a DatePickerFragment bound to the static
 * scheduleDateEdit, passing the screen's dayOfMonth3, month3 and year3 as the initial date.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class DatePickerOpener implements View.OnClickListener {
    final Payowntrf screen;

    DatePickerOpener(Payowntrf screen2) {
        this.screen = screen2;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putInt("set_day", this.screen.dayOfMonth3);
        args.putInt("set_month", this.screen.month3);
        args.putInt("set_year", this.screen.year3);
        DatePickerFragment nameFragment = new DatePickerFragment(Payowntrf.scheduleDateEdit);
        nameFragment.setArguments(args);
        androidx.fragment.app.FragmentTransaction transaction = this.screen.getSupportFragmentManager().beginTransaction();
        // The fragment is added with a tag and no container view.
        transaction.add(nameFragment, "date_picker");
        transaction.commit();
        // The text is pre-filled only when the field is empty.
        if (Payowntrf.scheduleDateEdit.getText().length() == 0) {
            String dayOfMonth = String.format("%02d", new Object[]{Integer.valueOf(this.screen.dayOfMonth3)});
            // month3 is written plus one, and both day and month are zero-padded, so dayOfMonth3 5
            // and month3 0 give "05-01-" followed by year3.
            String month4 = String.format("%02d", new Object[]{Integer.valueOf(this.screen.month3 + 1)});
            Payowntrf.scheduleDateEdit.setText(dayOfMonth + "-" + month4 + "-" + Integer.toString(this.screen.year3));
        }
    }
}
