/*
 * Dialog button handler that views AppConfig.storeLink through an ACTION_VIEW intent, then
 * finishes the launch screen.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import app.session.AppConfig;

class OpenStoreListener implements DialogInterface.OnClickListener {
    final LaunchScreen screen;

    OpenStoreListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The link is read when the button is pressed, not when the listener is built, so it
        // reflects any change to AppConfig up to that moment.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.storeLink));
        screen.startActivity(intent);
        screen.finish();
    }
}
