/*
 * Runnable that shows the static LaunchScreen.message, read when run and not when built, through
 * the screen's showUpdateOnlyDialog.
 */
package com.jalnolin.pugb;

class LaunchDelayRunnable implements Runnable {
	
	final LaunchScreen screen;
	
	LaunchDelayRunnable(LaunchScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.showUpdateOnlyDialog(LaunchScreen.message);
	}

}
