/*
 * Click handler that opens ProfilePicCapture for a result under request code 1, the code the
 * result arrives with in MainActivity's result callback.
 */
package com.jalnolin.pugb;

import android.content.Intent;
import android.view.View;

class ProfilePicClickListener implements View.OnClickListener {
    final MainActivity activity;

    ProfilePicClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any failure to start the capture screen is swallowed, leaving the current screen
        // unchanged.
        try {
            Intent intent = new Intent(activity.activity, ProfilePicCapture.class);
            activity.startActivityForResult(intent, 1);
        }
        catch (Exception exception) {
        }
    }
}
