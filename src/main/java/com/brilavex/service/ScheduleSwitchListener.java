/*
 * Reacts to the schedule switch on QPaythptrf by setting scheduleEnabled to the switch state and
 * showing or hiding the notice layout. It clears the date field either way.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Switch;

class ScheduleSwitchListener implements Switch.OnCheckedChangeListener {
    final QPaythptrf screen;

    ScheduleSwitchListener(QPaythptrf screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(Switch view, boolean checked) {
        if (checked) {
            screen.scheduleEnabled = true;
            QPaythptrf.noticeLayout.setVisibility(View.VISIBLE);
            QPaythptrf.scheduleDateField.setText("");
            QPaythptrf.scheduleDateField.requestFocus();
            // A null key listener stops the field from accepting typed text, leaving it to be
            // filled by code.
            QPaythptrf.scheduleDateField.setKeyListener(null);
        } else {
            screen.scheduleEnabled = false;
            QPaythptrf.noticeLayout.setVisibility(View.GONE);
            QPaythptrf.scheduleDateField.setText("");
        }
    }
}
