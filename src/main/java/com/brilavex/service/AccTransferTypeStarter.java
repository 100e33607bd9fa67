/*
 * Runs as a task that leaves the current beneficiary screen for AccTransferTypeList and forwards
 * the beneficiary details that the screen was itself opened with.
 */
package com.brilavex.service;

import android.content.Intent;

class AccTransferTypeStarter implements Runnable { 
	private final BeneficiaryListAdapter.ActionTask lastData;
	AccTransferTypeStarter(BeneficiaryListAdapter.ActionTask xData) {
		this.lastData = xData;
	}
	public void run() {
		// The intent is built from the adapter's context but started from its activity. Each extra
		// below is read back from that activity's own launching intent, so that intent's extras
		// bundle must not be null.
		Intent lastIntent = new Intent(lastData.adapter.context, AccTransferTypeList.class);
		lastIntent.putExtra("TITLE", lastData.adapter.activity.getIntent().getExtras().getString("TITLE"));
		lastIntent.putExtra("MENU_TYPE", lastData.adapter.activity.getIntent().getExtras().getString("MENU_TYPE"));
		lastIntent.putExtra("BENFE_CODE", lastData.adapter.activity.getIntent().getExtras().getString("BENFE_CODE"));
		lastIntent.putExtra("BEN_NAME", lastData.adapter.activity.getIntent().getExtras().getString("BEN_NAME"));
		lastIntent.putExtra("BENF_MOBILE", lastData.adapter.activity.getIntent().getExtras().getString("BENF_MOBILE"));
		lastIntent.putExtra("BENF_EMAIL", lastData.adapter.activity.getIntent().getExtras().getString("BENF_EMAIL"));
		lastIntent.putExtra("BENF_TRFCOUNT", lastData.adapter.activity.getIntent().getExtras().getString("BENF_TRFCOUNT"));
		lastData.adapter.activity.startActivity(lastIntent);
		lastData.adapter.activity.finish();
	}		
}
