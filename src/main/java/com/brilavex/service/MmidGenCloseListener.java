/*
 * Closes the MmidGen screen by finishing it when the view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class MmidGenCloseListener implements View.OnClickListener {
    final MmidGen screen;

    MmidGenCloseListener(MmidGen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
