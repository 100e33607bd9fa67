/*
 * At run time, shows the given path text in the update-only dialog when AppConfig.activeFlag is
 * set, and otherwise in the plain OK dialog.
 */
package com.jalnolin.pugb;

import app.session.AppConfig;

class LaunchNavigateRunnable implements Runnable {
	
	final LaunchScreen.ContactUsTask task;
	final String path;
	
	LaunchNavigateRunnable(LaunchScreen.ContactUsTask task, String path) {
		this.task = task;
		this.path = path;
	}

	@Override
	public void run() {
		if(AppConfig.activeFlag)
			task.screen.showUpdateOnlyDialog(path);
		else
			task.screen.showOkDialog(path);
	}

}
