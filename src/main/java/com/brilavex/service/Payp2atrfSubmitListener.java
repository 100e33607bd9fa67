/*
 * On submit, builds the confirmation details first and then calls Pview with the clicked view, so
 * the details exist beforehand.
 */
package com.brilavex.service;

import android.view.View;

class Payp2atrfSubmitListener implements View.OnClickListener {
    final Payp2atrf screen;

    Payp2atrfSubmitListener(Payp2atrf screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.buildConfirmDetails();
        screen.Pview(v);
    }
}
