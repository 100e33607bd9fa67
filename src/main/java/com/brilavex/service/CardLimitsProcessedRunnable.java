/*
 * Runnable that shows the card limits screen's fixed "request processed" message dialog.
 */
package com.brilavex.service;

class CardLimitsProcessedRunnable implements Runnable {
	final CardLimits  limits;

    CardLimitsProcessedRunnable(CardLimits limits) {
        this.limits = limits;
    }

	@Override
	public void run() {
		limits.showMessageDialog("Your Request Has Been Processed.");
	}
}
