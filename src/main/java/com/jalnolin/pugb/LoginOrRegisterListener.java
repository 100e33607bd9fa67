/*
 * Dialog button handler that moves on from LaunchScreen by choice: 1 opens LoginScreen and any
 * other value, e.g. 0 or 2, opens RegisterMobile. The launch screen is finished in both cases.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class LoginOrRegisterListener implements DialogInterface.OnClickListener {
    final LaunchScreen screen;
    final long choice;

    LoginOrRegisterListener(LaunchScreen screen, long choice) {
        this.screen = screen;
        this.choice = choice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = choice == 1 ? new Intent(screen, LoginScreen.class)
                : new Intent(screen, RegisterMobile.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
