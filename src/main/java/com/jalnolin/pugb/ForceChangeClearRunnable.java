/*
 * Empties all six PIN fields of the ForceChangeMpin screen and puts focus back on the current MPIN
 * field; any exception raised while doing so is swallowed.
 */
package com.jalnolin.pugb;

class ForceChangeClearRunnable implements Runnable {
	
	final ForceChangeMpin screen;
	
	ForceChangeClearRunnable(ForceChangeMpin screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		try {
			screen.currentMpinField.setText("");
			screen.newMpinField.setText("");
			screen.confirmMpinField.setText("");
			screen.currentTpinField.setText("");
			screen.newTpinField.setText("");
			screen.confirmTpinField.setText("");
			screen.currentMpinField.requestFocus();
		} catch (Exception e) {}
	}

}
