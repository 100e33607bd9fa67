/*
 * Runnable tied to a ContactUsTask; when run, it shows the static LaunchScreen.message in the
 * screen's update-only dialog.
 */
package com.jalnolin.pugb;

class LaunchCallbackRunnable implements Runnable {
	
	final LaunchScreen.ContactUsTask task;
	
	LaunchCallbackRunnable(LaunchScreen.ContactUsTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.screen.showUpdateOnlyDialog(LaunchScreen.message);
	}

}
