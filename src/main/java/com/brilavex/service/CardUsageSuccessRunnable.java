/*
 * Shows a fixed request-processed alert on the CardUsage screen it was built with, whenever it is
 * run.
 */
package com.brilavex.service;

class CardUsageSuccessRunnable implements Runnable {
	final CardUsage cardUsage;

	CardUsageSuccessRunnable(CardUsage cardUsage) {
		this.cardUsage = cardUsage;
	}

	@Override
	public void run() {
		this.cardUsage.showAlert("Your Request Has Been Processed.");
	}
}
