/*
 * Sets regenOtpPending to true before calling Pview. SaveClickListener makes the same call with
 * the flag set to false, so the flag is all that tells the two clicks apart.
 */
package com.brilavex.service;

import android.view.View;

class RegenOtpClickListener implements View.OnClickListener {
    final Payp2mtrfConfirm screen;

    RegenOtpClickListener(Payp2mtrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.regenOtpPending = true;
        screen.Pview(v);
    }
}
