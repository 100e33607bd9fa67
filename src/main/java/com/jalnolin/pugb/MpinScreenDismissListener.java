/*
 * Dialog button handler for MpinScreen that just dismisses the dialog whose button was clicked.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class MpinScreenDismissListener implements DialogInterface.OnClickListener {

    final MpinScreen screen;

    MpinScreenDismissListener(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
