/*
 * Dialog button handler for LaunchScreen that only dismisses the dialog it was clicked in.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class LaunchDismissListener implements DialogInterface.OnClickListener {

    final LaunchScreen screen;

    LaunchDismissListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
