/*
 * Forwards a click on the MmidGen screen to its Pview method with the clicked view.
 */
package com.brilavex.service;

import android.view.View;

class MmidGenViewClickListener implements View.OnClickListener {
    final MmidGen screen;

    MmidGenViewClickListener(MmidGen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.Pview(v);
    }
}
