/*
 * Dialog button handler that leaves LaunchScreen for either LoginScreen or RegisterMobile,
 * choosing by the number passed in at construction.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchNavigateListener implements DialogInterface.OnClickListener {

    final LaunchScreen screen;
    final long loginFlag;

    LaunchNavigateListener(LaunchScreen screen, long who) {
        this.screen = screen;
        this.loginFlag = who;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Only exactly 1 leads to login; 0, 2 or any other value opens RegisterMobile.
        if (loginFlag == 1) {
            intent = new Intent(screen, LoginScreen.class);
        } else {
            intent = new Intent(screen, RegisterMobile.class);
        }
        screen.startActivity(intent);
        screen.finish();
    }
}
