/*
 * Dialog button handler that ends the whole process with exit status 1 via System.exit, without
 * finishing activities first.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class LaunchExitListener implements DialogInterface.OnClickListener {

    final LaunchScreen screen;

    LaunchExitListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(1);
    }
}
