/*
 * Empties both PIN fields and returns focus to the new PIN field. Any exception raised is caught
 * and dropped, so nothing is reported.
 */
package com.brilavex.service;

class GreenPinClearRunnable implements Runnable {
	private final GreenPin pinScreen;

	GreenPinClearRunnable(GreenPin xContext) {
		this.pinScreen = xContext;
	}

	@Override
	public void run() {
		try {

			GreenPin.newPinField.setText("");
			GreenPin.confirmPinField.setText("");
			GreenPin.newPinField.requestFocus();
		} catch (Exception e) {
		}
	}
}
