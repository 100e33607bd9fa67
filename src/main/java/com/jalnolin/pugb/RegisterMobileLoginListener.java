/*
 * Dialog button handler that opens LoginScreen from a RegisterMobile screen and then finishes that
 * screen, so it leaves the back stack once login starts.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterMobileLoginListener implements DialogInterface.OnClickListener {
    final RegisterMobile screen;

    RegisterMobileLoginListener(final RegisterMobile screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Intent myIntent = new Intent(this.screen, LoginScreen.class);
        this.screen.startActivity(myIntent);
        this.screen.finish();
    }
}
