/*
 * Clears regenOtpPending before calling Pview on the Payp2mtrfConfirm screen; it is the
 * counterpart of RegenOtpClickListener, which sets the flag to true.
 */
package com.brilavex.service;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final Payp2mtrfConfirm screen;

    SaveClickListener(Payp2mtrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.regenOtpPending = false;
        screen.Pview(v);
    }
}
