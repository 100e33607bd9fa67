/*
 * Runnable held by an OffersTask; it passes the static LaunchScreen.message, read at run time, to
 * the screen's showUpdateOnlyDialog.
 */
package com.jalnolin.pugb;

class LaunchCheckRunnable implements Runnable {
	
	final LaunchScreen.OffersTask task;
	
	LaunchCheckRunnable(LaunchScreen.OffersTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.screen.showUpdateOnlyDialog(LaunchScreen.message);
	}

}
