/*
 * Closes the Payp2mtrf screen by finishing it when the view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class Payp2mtrfCloseClickListener implements View.OnClickListener {
    final Payp2mtrf screen;

    Payp2mtrfCloseClickListener(Payp2mtrf screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
