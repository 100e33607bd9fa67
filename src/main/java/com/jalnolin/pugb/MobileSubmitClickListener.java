/*
 * Click handler that hands the clicked view to RegisterMobile.Pview, the same call the keyboard's
 * Done action makes.
 */
package com.jalnolin.pugb;

import android.view.View;

/**
 * Submit button: sends the mobile number.
 */
class MobileSubmitClickListener implements View.OnClickListener {

    final RegisterMobile screen;

    MobileSubmitClickListener(RegisterMobile screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.Pview(view);
    }
}
