/*
 * Click handler that selects option "2" on OtpScreen by setting its mode, then calls Pview with
 * the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class OtpScreenOption2Listener implements View.OnClickListener {

    final OtpScreen screen;

    OtpScreenOption2Listener(OtpScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.mode = "2";
        screen.Pview(view);
    }
}
