/*
 * Closes the Payp2atrf screen by finishing its activity when the attached view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class Payp2atrfCloseListener implements View.OnClickListener {
    final Payp2atrf screen;

    Payp2atrfCloseListener(Payp2atrf screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
