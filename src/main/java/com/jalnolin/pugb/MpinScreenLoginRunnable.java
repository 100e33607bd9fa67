/*
 * Moves from MpinScreen to LoginScreen after setting AppConfig.thirdFlag to true, carrying over
 * the SPFUSER and USER_ID extras when the screen was opened with SPFUSER "1".
 */
package com.jalnolin.pugb;

import android.content.Intent;

import app.session.AppConfig;

class MpinScreenLoginRunnable implements Runnable {

    final MpinScreen screen;

    MpinScreenLoginRunnable(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        AppConfig.thirdFlag = true;
        Intent intent = new Intent(MpinScreen.activity, LoginScreen.class);
        // SPFUSER must be present and equal "1" ignoring case; for example SPFUSER "1" with
        // USER_ID "42" forwards both, while SPFUSER "0" or no extras forwards neither.
        if (screen.extras != null && screen.extras.containsKey("SPFUSER") && screen.extras.getString("SPFUSER").equalsIgnoreCase("1")) {
            intent.putExtra("SPFUSER", "1");
            intent.putExtra("USER_ID", screen.extras.getString("USER_ID"));
        }
        screen.startActivity(intent);
        screen.finish();
    }
}
