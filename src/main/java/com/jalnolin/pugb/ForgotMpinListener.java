/*
 * Forwards a click to LoginScreen.forgotmpin, passing the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class ForgotMpinListener implements View.OnClickListener {
    final LoginScreen screen;
    ForgotMpinListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.forgotmpin(view);
    }
}
