/*
 * On click, clears regenerateOtp on the confirmation screen before calling Pview with the clicked
 * view, so Pview runs with the flag false.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2utrfConfirmNoListener implements View.OnClickListener {

    final QPayp2utrfConfirm screen;

    QPayp2utrfConfirmNoListener(QPayp2utrfConfirm qPayp2utrfConfirm) {
        screen = qPayp2utrfConfirm;
    }

    @Override
    public void onClick(View v) {
        screen.regenerateOtp = false;
        screen.Pview(v);
    }
}
