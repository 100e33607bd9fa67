/*
 * Held by an OffersTask; at run time it shows the given path text in the update-only dialog if
 * AppConfig.activeFlag is true, else in the OK dialog.
 */
package com.jalnolin.pugb;

import app.session.AppConfig;

class LaunchRouteRunnable implements Runnable {
	
	final LaunchScreen.OffersTask task;
	final String path;
	
	LaunchRouteRunnable(LaunchScreen.OffersTask task, String path) {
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
