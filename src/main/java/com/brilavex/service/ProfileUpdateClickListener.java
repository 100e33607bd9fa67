/*
 * Shows a long toast on the shared UpdateUserProfile context saying the profile was updated, then
 * finishes the profile screen; no data is sent anywhere here.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.Toast;

class ProfileUpdateClickListener implements View.OnClickListener {
    final UpdateUserProfile profile;

    ProfileUpdateClickListener(UpdateUserProfile profile) {
        this.profile = profile;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(UpdateUserProfile.appContext, "Profile Updated Successfully", Toast.LENGTH_LONG).show();
        profile.finish();
    }
}
