/*
 * Runnable that asks the RESETSQA screen to load its questions by calling loadQuestions.
 */
package com.jalnolin.pugb;

class ResetSqaTickRunnable implements Runnable {
	
	final RESETSQA screen;
	
	ResetSqaTickRunnable(RESETSQA screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.loadQuestions();
	}

}
