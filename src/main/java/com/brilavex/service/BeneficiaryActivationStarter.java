/*
 * Opens the BeneficiaryActivation screen from the adapter's activity, using the adapter's context,
 * and leaves the current screen open underneath.
 */
package com.brilavex.service;

import android.content.Intent;

class BeneficiaryActivationStarter implements Runnable{
	private final BeneficiaryListAdapter.ActionTask lastData;
	BeneficiaryActivationStarter(BeneficiaryListAdapter.ActionTask xData) {
		this.lastData = xData;
	}
	public void run() {
		Intent lastIntent = new Intent(lastData.adapter.context, BeneficiaryActivation.class);
		lastData.adapter.activity.startActivity(lastIntent);
	}		
}
