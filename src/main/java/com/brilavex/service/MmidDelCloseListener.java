/*
 * Closes the MMID screen by finishing its activity when the attached view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class MmidDelCloseListener implements View.OnClickListener {
    final MmidDel screen;

    MmidDelCloseListener(MmidDel screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
