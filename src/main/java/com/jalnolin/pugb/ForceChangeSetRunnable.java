/*
 * Runnable that holds a message text fixed at construction and passes it to the screen's
 * showMessage when run.
 */
package com.jalnolin.pugb;

class ForceChangeSetRunnable implements Runnable{
	
	final ForceChangeMpin screen;
	final String text;
	
	ForceChangeSetRunnable(ForceChangeMpin screen, String text) {
		this.screen = screen;
		this.text = text;
	}

	@Override
	public void run() {
		screen.showMessage(text);
	}

}
