/*
 * Runnable that passes the static LaunchScreen.message, read when run, to showUpdateOnlyDialog on
 * the launch screen.
 */
package com.jalnolin.pugb;

class LaunchRunnable implements Runnable {
	
	final LaunchScreen screen;
	
	LaunchRunnable(LaunchScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.showUpdateOnlyDialog(LaunchScreen.message);
	}

}
