/*
 * Asks at runtime for phone state, camera and external storage write permissions when the attached
 * view is clicked, handing the outcome to a PermissionGrantListener.
 */
package com.jalnolin.pugb;

import android.Manifest;
import android.view.View;

import lib.permissions.core.PermissionRequester;

class LaunchPermissionClickListener implements View.OnClickListener {

    final LaunchScreen screen;

    LaunchPermissionClickListener(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        final String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request is made against the static LaunchScreen.currentActivity rather than the
        // stored screen, and this handler is passed into the PermissionGrantListener.
        PermissionRequester.getInstance().request(LaunchScreen.currentActivity, permissions, new PermissionGrantListener(this));
    }
}
