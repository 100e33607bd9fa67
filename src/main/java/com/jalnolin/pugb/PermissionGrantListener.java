package com.jalnolin.pugb;

import app.session.AppConfig;

/**
 * Permission callback. On full grant it stores the device id, sets userId to LOGIN and starts the
 * request.
 */
class PermissionGrantListener extends d.a.a.g {
    final LaunchPermissionClickListener listener;

    PermissionGrantListener(LaunchPermissionClickListener launchPermissionClickListener) {
        listener = launchPermissionClickListener;
    }

    // All requested permissions were granted
    @Override
    public void a() {
        // MpinScreen sends this value as the IMEI parameter.
        AppConfig.hostName = listener.activity.getDeviceId();
        AppConfig.userId = "LOGIN";
        listener.activity.Pview(null);
    }

    // At least one permission was refused
    @Override
    public void a(String errorMessage) {
        listener.activity.displayMessage("Sorry, we need all the Permission to continue.");
    }
}
