/*
 * Sets the login screen's MPIN label, hint and maximum input length from AppConfig.mpinLength, a
 * string.
 */
package com.jalnolin.pugb;

import android.text.InputFilter;

import app.session.AppConfig;

/**
 * Relabels the MPIN field for the MPIN length that checkIMEI reported.
 */
class MpinHintUpdater implements Runnable {

    final LoginScreen.UserIdTask task;

    MpinHintUpdater(LoginScreen.UserIdTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LoginScreen screen = task.screen;
        screen.mpinLabel.setText("Enter " + AppConfig.mpinLength + " Digit MPin");
        screen.mpinEdit.setHint("Enter " + AppConfig.mpinLength + " Digit MPin");
        // setFilters replaces any filters the field had; with "6" the field takes at most six
        // characters, and a value that is not an integer makes parseInt throw
        // NumberFormatException.
        screen.mpinEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(AppConfig.mpinLength))});
    }
}
