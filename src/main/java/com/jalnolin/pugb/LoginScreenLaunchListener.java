/*
 * Dialog button handler that leaves LoginScreen for LaunchScreen. It starts LaunchScreen using the
 * screen's context field, then finishes LoginScreen so that back does not return to it.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class LoginScreenLaunchListener implements DialogInterface.OnClickListener {
    final LoginScreen screen;

    LoginScreenLaunchListener(final LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent myIntent = new Intent(this.screen.context,
                LaunchScreen.class);
        this.screen.startActivity(myIntent);
        this.screen.finish();
    }
}
