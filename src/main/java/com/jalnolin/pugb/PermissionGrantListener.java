/*
 * Permission callback tied to a LaunchPermissionClickListener; a full grant records identity
 * values in AppConfig and calls Pview, while a refusal shows an OK dialog.
 */
package com.jalnolin.pugb;

import app.session.AppConfig;

class PermissionGrantListener extends lib.permissions.core.PermissionCallback {
    final LaunchPermissionClickListener listener;

    PermissionGrantListener(LaunchPermissionClickListener launchPermissionClickListener) {
        listener = launchPermissionClickListener;
    }

    // All requested permissions were granted
    @Override
    public void onPermissionsGranted() {
        // hostName is set before Pview runs; MpinScreen later sends it as the IMEI value in
        // checkIMEI.
        AppConfig.hostName = listener.screen.getDeviceIdentifier();
        AppConfig.userId = "LOGIN";
        listener.screen.Pview(null);
    }

    // At least one permission was refused
    @Override
    public void onPermissionDenied(String errorMessage) {
        listener.screen.showOkDialog("Sorry, we need all the Permission to continue.");
    }
}
