/*
 * Dialog button handler that opens RegisterScreen from LaunchScreen and finishes the launch
 * screen, so the user cannot go back to it.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchRegisterScreenListener implements DialogInterface.OnClickListener {

    final LaunchScreen screen;

    LaunchRegisterScreenListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(screen, RegisterScreen.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
