/*
 * Forwards a click to LoginScreen.changeuser, passing the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class ChangeUserListener implements View.OnClickListener {
    final LoginScreen screen;

    ChangeUserListener(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        this.screen.changeuser(view);
    }
}
