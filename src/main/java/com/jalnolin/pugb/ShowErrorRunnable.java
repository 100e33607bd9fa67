/*
 * Calls showError on the LoginScreen held by a SpecUserTask, using a message fixed when the
 * runnable was built.
 */
package com.jalnolin.pugb;

class ShowErrorRunnable implements Runnable{
	final LoginScreen.SpecUserTask task;
	final String message;
	
	ShowErrorRunnable(LoginScreen.SpecUserTask task, String message) {
		this.task = task;
		this.message = message;
	}
	@Override
	public void run() {
		task.loginScreen.showError(message);
		
	}
}
