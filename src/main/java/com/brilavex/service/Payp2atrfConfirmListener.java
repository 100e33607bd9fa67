/*
 * On click, clears the confirm screen's regenerateOtp flag and then calls Pview with the clicked
 * view, so the flag is already set when Pview runs.
 */
package com.brilavex.service;

import android.view.View;

class Payp2atrfConfirmListener implements View.OnClickListener {
    final Payp2atrfConfirm screen;

    Payp2atrfConfirmListener(Payp2atrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.regenerateOtp = false;
        screen.Pview(v);
    }
}
