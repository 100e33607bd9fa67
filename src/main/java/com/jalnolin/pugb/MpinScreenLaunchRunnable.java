/*
 * Replaces MpinScreen with LaunchScreen, building the intent on the static MpinScreen.activity and
 * finishing the screen after the start.
 */
package com.jalnolin.pugb;

import android.content.Intent;

class MpinScreenLaunchRunnable implements Runnable {

    final MpinScreen screen;

    MpinScreenLaunchRunnable(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        Intent intent = new Intent(MpinScreen.activity, LaunchScreen.class);
        screen.startActivity(intent);
        screen.finish();
    }
}
