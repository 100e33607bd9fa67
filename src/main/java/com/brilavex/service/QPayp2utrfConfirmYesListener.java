/*
 * On click, sets regenerateOtp on the confirmation screen before calling Pview with the clicked
 * view, so Pview runs with the flag true.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2utrfConfirmYesListener implements View.OnClickListener {
    final QPayp2utrfConfirm screen;

    QPayp2utrfConfirmYesListener(QPayp2utrfConfirm qPayp2utrfConfirm) {
        screen = qPayp2utrfConfirm;
    }

    @Override
    public void onClick(View v) {
        screen.regenerateOtp = true;
        screen.Pview(v);
    }
}
