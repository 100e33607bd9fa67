/*
 * Logout dialog handler that clears the shared AppConfig.messageText, opens ExitScreen and
 * finishes MainActivity.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

import app.session.AppConfig;

class MainLogoutListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    MainLogoutListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The reset comes before ExitScreen is started, so that screen already sees an empty
        // messageText.
        AppConfig.messageText = "";
        Intent intent = new Intent(activity, ExitScreen.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
