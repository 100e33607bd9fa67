/*
 * Runnable that calls clearSession(true) on the screen held by the given logout task.
 */
package com.jalnolin.pugb;

class ExitRunnable implements Runnable {

	final ExitScreen.LogoutTask task;

	ExitRunnable(ExitScreen.LogoutTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.screen.clearSession(true);
	}

}
