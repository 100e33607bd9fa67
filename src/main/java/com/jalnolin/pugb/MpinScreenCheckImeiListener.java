/*
 * Dialog button handler that sets the static MpinScreen.flag to "checkIMEI" and then runs
 * MpinScreen.Pview with a null view.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class MpinScreenCheckImeiListener implements DialogInterface.OnClickListener {

    final MpinScreen screen;

    MpinScreenCheckImeiListener(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set first, so it already holds "checkIMEI" while Pview runs.
        MpinScreen.flag = "checkIMEI";
        screen.Pview(null);
    }
}
