/*
 * Permission callback for the launch screen. When the permissions are granted, it stores the
 * device identifier in AppConfig.hostName; when one is denied, it shows an OK dialog asking for
 * all of them.
 */
package com.jalnolin.pugb;

import app.session.AppConfig;
import lib.permissions.core.PermissionCallback;

class LaunchPermissionCallback extends PermissionCallback {
	
	final LaunchScreen screen;
	
	LaunchPermissionCallback(LaunchScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onPermissionsGranted() {
		AppConfig.hostName = screen.getDeviceIdentifier();
	}
	
	@Override
	public void onPermissionDenied(String invalidPermission) {
		screen.showOkDialog("Sorry, we need all the Permission to continue.");
	}

}
