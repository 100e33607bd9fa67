/*
 * Moves the Payp2atrfConfirm screen to its result stage. It sets the static isNewTran flag,
 * rebinds the confirmation grid to the current confirmDetails, hides the confirm, PIN and
 * transaction sections and shows the result section. It touches views, so it must run on the UI
 * thread.
 */
package com.brilavex.service;

import android.view.View;

class Payp2atrfConfirmResultRunnable implements Runnable {
	final Payp2atrfConfirm payp2atrfConfirm;

	Payp2atrfConfirmResultRunnable(Payp2atrfConfirm payp2atrfConfirm) {
		this.payp2atrfConfirm = payp2atrfConfirm;
	}

	@Override
	public void run() {
		Payp2atrfConfirm.isNewTran = true;
		Payp2atrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(payp2atrfConfirm.activity,
				Payp2atrfConfirm.confirmDetails, Payp2atrfConfirm.appContext57));
		Payp2atrfConfirm.confirmLayout.setVisibility(View.GONE);
		Payp2atrfConfirm.tranPinLayout.setVisibility(View.GONE);
		Payp2atrfConfirm.tranLayout.setVisibility(View.GONE);
		Payp2atrfConfirm.resultLayout.setVisibility(View.VISIBLE);
	}
}
