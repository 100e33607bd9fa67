package com.brilavex.service;

import android.app.Activity;

import com.jalnolin.pugb.R;

/**
 * Builds and shows a dialog from the app name string and the message. GreenPin styles the dialog
 * only after show() has run.
 */
class ShowAlertRunnable implements Runnable {

    final String message;
    final GreenPin greenPin;
    final Activity activity;

    @Override
    public void run() {
        androidx.appcompat.app.l.a_2 builder = new androidx.appcompat.app.l.a_2(activity);
        builder.b(greenPin.getResources().getString(R.string.app_name));
        builder.a(message);
        builder.a(false);
        builder.b("OK", new FinishOnClickListener(this));
        androidx.appcompat.app.l dialog = builder.a();
        dialog.show();
        greenPin.styleAlertDialog(dialog, true, false);
    }

    ShowAlertRunnable(GreenPin greenPinObj, Activity activity, String message) {
        greenPin = greenPinObj;
        this.activity = activity;
        this.message = message;
    }
}
