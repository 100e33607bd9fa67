/*
 * Dialog button handler for LaunchScreen that either shows a confirm dialog with the stored
 * message or opens RegisterMobile, depending on flag.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class LaunchChoiceListener implements DialogInterface.OnClickListener {
    final LaunchScreen screen;
    final long flag;
    final String message;

    LaunchChoiceListener(LaunchScreen screen, long flag, String message) {
        this.screen = screen;
        this.flag = flag;
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Flag 1 posts the confirm dialog to LaunchScreen.currentActivity's UI thread. Any other
        // value, e.g. 0, opens RegisterMobile and finishes the screen.
        if (flag == 1) {
            LaunchScreen.currentActivity.runOnUiThread(new LaunchChoiceRunnable(this));
        } else {
            Intent intent = new Intent(screen, RegisterMobile.class);
            screen.startActivity(intent);
            screen.finish();
        }
    }
}
