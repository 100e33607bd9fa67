package com.jalnolin.pugb;

import app.session.AppConfig;
import permissions.core.handler.PermissionCallback;

class LaunchPermissionCallback extends PermissionCallback {
	
	final LaunchScreen screen;
	
	LaunchPermissionCallback(LaunchScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onPermissionsGranted() {
		// The device id becomes the host name only once all permissions are granted.
		AppConfig.hostName = screen.getDeviceId();
	}
	
	@Override
	public void onPermissionDenied(String invalidPermission) {
		// A single denied permission is enough to show this message.
		screen.showMessageDialog("Sorry, we need all the Permission to continue.");
	}

}
