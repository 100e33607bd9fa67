/*
 * Runnable that shows the static LaunchScreen.message, read when run, in the launch screen's plain
 * OK dialog.
 */
package com.jalnolin.pugb;

class LaunchRetryRunnable implements Runnable {
	
	final LaunchScreen screen;
	
	LaunchRetryRunnable(LaunchScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.showOkDialog(LaunchScreen.message);
	}

}
