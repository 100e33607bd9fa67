/*
 * Dialog button handler that opens its stored url with an ACTION_VIEW intent and then finishes
 * LaunchScreen.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the update address that the server forwarded, then finishes LaunchScreen.
 */
class UpdateNowListener implements DialogInterface.OnClickListener {

    final LaunchScreen screen;
    final String url;

    UpdateNowListener(LaunchScreen screen, String url) {
        this.screen = screen;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If no app can handle the url, startActivity throws ActivityNotFoundException and finish
        // is not reached.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        screen.startActivity(intent);
        screen.finish();
    }
}
