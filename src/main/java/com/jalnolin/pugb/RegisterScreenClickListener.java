/*
 * Passes each click on the attached view straight to RegisterScreen.Pview with that view.
 */
package com.jalnolin.pugb;

import android.view.View;

class RegisterScreenClickListener implements View.OnClickListener {

    final RegisterScreen screen;

    RegisterScreenClickListener(RegisterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.Pview(view);
    }
}
