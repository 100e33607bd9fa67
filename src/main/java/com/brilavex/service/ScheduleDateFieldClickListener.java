/*
 * When the schedule date field of QPaythptrf is tapped while still empty, writes the screen's
 * current date into it. The format is a two-digit day, a two-digit month and the year joined by
 * hyphens, with 1 added to the stored month. For example, day 9 and month 11 give 09-12- followed
 * by the year.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

class ScheduleDateFieldClickListener implements View.OnClickListener {
    final QPaythptrf screen;

    ScheduleDateFieldClickListener(QPaythptrf screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("set_day", screen.currentDay);
        bundle.putInt("set_month", screen.currentMonth);
        bundle.putInt("set_year", screen.currentYear);

        if (QPaythptrf.scheduleDateField.getText().length() == 0) {
            String curDayStr = String.format("%02d", screen.currentDay);
            String curMonthStr = String.format("%02d", screen.currentMonth + 1);
            QPaythptrf.scheduleDateField.setText(curDayStr + "-" + curMonthStr + "-" + Integer.toString(screen.currentYear));

        }
    }
}
