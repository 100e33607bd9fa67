/*
 * Dialog button handler whose click does nothing, so only the dialog's own handling runs.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class LaunchNoOpListener implements DialogInterface.OnClickListener {

    final LaunchScreen screen;

    LaunchNoOpListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
