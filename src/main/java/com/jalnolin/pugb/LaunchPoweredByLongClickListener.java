/*
 * Shows a short toast with a fixed credit line when the attached view is long-pressed.
 */
package com.jalnolin.pugb;

import android.view.View;
import android.widget.Toast;

class LaunchPoweredByLongClickListener implements View.OnLongClickListener {

    final LaunchScreen screen;

    LaunchPoweredByLongClickListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public boolean onLongClick(View view) {
        Toast.makeText(screen.getApplicationContext(), "Powered by Sample Soft Co", Toast.LENGTH_SHORT).show();
        // Returning false reports the long press as unhandled, so the view's normal press handling
        // still runs afterwards.
        return false;
    }
}
