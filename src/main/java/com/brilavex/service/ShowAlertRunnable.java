/*
 * Shows a non-cancelable alert with the app name as title and the given message, whose single OK
 * button uses FinishOnClickListener. The title comes from the resources of greenPin, while the
 * builder uses the separate activity. The dialog is passed to GreenPin.styleAlertDialog only after
 * show, once its views exist.
 */
package com.brilavex.service;

import android.app.Activity;

import com.jalnolin.pugb.R;

class ShowAlertRunnable implements Runnable {

    final String message;
    final GreenPin greenPin;
    final Activity activity;

    @Override
    public void run() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity);
        builder.setTitle(greenPin.getResources().getString(R.string.app_name));
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new FinishOnClickListener(this));
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
        greenPin.styleAlertDialog(dialog, true, false);
    }

    ShowAlertRunnable(GreenPin greenPinObj, Activity activity, String message) {
        greenPin = greenPinObj;
        this.activity = activity;
        this.message = message;
    }
}
