/*
 * Dialog button handler that returns from RegisterScreen to LaunchScreen, building the intent on
 * the static RegisterScreen.activity and finishing the register screen so Back does not reopen it.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class RegisterScreenLaunchListener implements DialogInterface.OnClickListener {

    final RegisterScreen screen;

    RegisterScreenLaunchListener(RegisterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(RegisterScreen.activity, LaunchScreen.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
