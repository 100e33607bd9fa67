/*
 * Dialog button handler that finishes MpinScreen, whichever button triggered it.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class MpinScreenFinishListener implements DialogInterface.OnClickListener {

    final MpinScreen screen;

    MpinScreenFinishListener(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        screen.finish();
    }
}
