/*
 * Dialog button handler that replaces LaunchScreen with LoginScreen: it starts the login activity,
 * then finishes the launch screen so Back does not return to it.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchLoginListener implements DialogInterface.OnClickListener {

    final LaunchScreen screen;

    LaunchLoginListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(screen, LoginScreen.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
