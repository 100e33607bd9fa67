/*
 * Click handler that selects option "1" on OtpScreen by setting its mode, then calls Pview with
 * the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class OtpScreenOption1Listener implements View.OnClickListener {

    final OtpScreen screen;

    OtpScreenOption1Listener(OtpScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.mode = "1";
        screen.Pview(view);
    }
}
