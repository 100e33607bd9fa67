/*
 * Click handler that sets MainActivity's pendingService to getProfileView and then calls Pview
 * with the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {
    final MainActivity activity;

    ProfileClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pendingService = "getProfileView";
        activity.Pview(v);
    }
}
