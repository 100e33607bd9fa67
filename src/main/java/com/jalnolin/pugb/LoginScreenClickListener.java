/*
 * Routes each click on its view to LoginScreen.Pview, passing the clicked view, and keeps no state
 * of its own.
 */
package com.jalnolin.pugb;

import android.view.View;

class LoginScreenClickListener implements View.OnClickListener {
    final LoginScreen screen;

    LoginScreenClickListener(final LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final View arg0) {
        this.screen.Pview(arg0);
    }
}
