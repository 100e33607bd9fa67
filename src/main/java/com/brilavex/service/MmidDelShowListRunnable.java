/*
 * Touches views, so it must run on the UI thread. It marks the screen submitted, binds a
 * ConfirmGridAdapter over confirmDetails, and hides the confirm and PIN layouts so only the result
 * layout stays visible.
 */
package com.brilavex.service;

import android.view.View;

// Switches the MMID delete confirmation screen to its result view.
class MmidDelShowListRunnable implements Runnable {
	final MmidDelConfirm screen;
	MmidDelShowListRunnable(MmidDelConfirm mmiddelconfirm) {
		screen = mmiddelconfirm;
	}
	@Override
	public void run() {
		MmidDelConfirm.isSubmitted=true;
		MmidDelConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(screen.activity,MmidDelConfirm.confirmDetails,MmidDelConfirm.appContext));
		MmidDelConfirm.confirmLayout.setVisibility(View.GONE);
		MmidDelConfirm.tranPinLayout.setVisibility(View.GONE);
		MmidDelConfirm.resultLayout.setVisibility(View.VISIBLE);
	}
}
