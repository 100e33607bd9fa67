/*
 * Opens a date picker fragment for the schedule date field of QPaythptrf, seeded with the screen's
 * current day, month and year. If the field is empty, it also fills the field with that date.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class ScheduleDateButtonListener implements View.OnClickListener {
    final QPaythptrf screen;

    ScheduleDateButtonListener(QPaythptrf screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("set_day", screen.currentDay);
        bundle.putInt("set_month", screen.currentMonth);
        bundle.putInt("set_year", screen.currentYear);

        androidx.fragment.app.Fragment newFragment = new DatePickerFragment(QPaythptrf.scheduleDateField);
        newFragment.setArguments(bundle);

        androidx.fragment.app.FragmentTransaction fragmentTransaction = screen.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(newFragment, "date_picker");
        // commit only schedules the fragment, so the default text below is written before the
        // picker is shown.
        fragmentTransaction.commit();
        if (QPaythptrf.scheduleDateField.getText().length() == 0) {
            String curDayStr = String.format("%02d", screen.currentDay);
            // The stored month is one lower than the shown one: day 5 and month 0 give 05-01-
            // followed by the year.
            String curMonthStr = String.format("%02d", screen.currentMonth + 1);

            QPaythptrf.scheduleDateField.setText(curDayStr + "-" + curMonthStr + "-" + Integer.toString(screen.currentYear));
        }
    }
}
