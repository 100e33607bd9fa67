/*
 * Ends an adapter task in one of two ways. If AppConfig holds a group name or message text, the
 * adapter shows it for the given target; otherwise the activity closes.
 */
package com.brilavex.service;

import app.session.AppConfig;

class ActionFinishRunnable implements Runnable {
	private final BeneficiaryListAdapter.ActionTask lastData;
	private final String lastTarget;

	ActionFinishRunnable(BeneficiaryListAdapter.ActionTask xData, String target) {
		this.lastData = xData;
		this.lastTarget = target;
	}

	public void run() {
		if (AppConfig.groupName != null || AppConfig.messageText != null)
			lastData.adapter.showMessage(lastTarget);
		else {
			lastData.adapter.activity.finish();
		}
	}
}
