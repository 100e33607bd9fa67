/*
 * Click handler that starts LoginScreen and then finishes RegisterMobile, so pressing Back on the
 * login screen does not return to registration.
 */
package com.jalnolin.pugb;

import android.content.Intent;
import android.view.View;

/**
 * Cancel button: opens LoginScreen and finishes the registration screen.
 */
class OpenLoginClickListener implements View.OnClickListener {

    final RegisterMobile screen;

    OpenLoginClickListener(RegisterMobile screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.startActivity(new Intent(screen, LoginScreen.class));
        screen.finish();
    }
}
