/*
 * Holds a RESETSQA screen; running it has no effect.
 */
package com.jalnolin.pugb;

class ResetSqaEmptyRunnable implements Runnable {
	
	final RESETSQA screen;
	
	ResetSqaEmptyRunnable(RESETSQA screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		
	}

}
