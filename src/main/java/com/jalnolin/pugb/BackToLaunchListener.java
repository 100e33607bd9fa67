/*
 * Dialog button handler that leaves RegisterMobile for LaunchScreen; the dialog and the pressed
 * button index are ignored.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class BackToLaunchListener implements DialogInterface.OnClickListener {
    final RegisterMobile activity;

    BackToLaunchListener(RegisterMobile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, LaunchScreen.class);
        activity.startActivity(intent);
        // Finishing after the start drops RegisterMobile from the back stack, so Back cannot
        // return to it.
        activity.finish();
    }
}
