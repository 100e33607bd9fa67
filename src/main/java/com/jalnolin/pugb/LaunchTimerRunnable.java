/*
 * Holds a time value fixed at construction; when run, it calls showUpdateWithLaterDialog with the
 * current static app URL, that time and the current message.
 */
package com.jalnolin.pugb;

class LaunchTimerRunnable implements Runnable {
	
	final LaunchScreen screen;
	final long time;
	
	LaunchTimerRunnable(LaunchScreen screen, long time) {
		this.screen = screen;
		this.time = time;
	}

	@Override
	public void run() {
		screen.showUpdateWithLaterDialog(LaunchScreen.appUrl, time, LaunchScreen.message);
	}

}
