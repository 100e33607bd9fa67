/*
 * Switches the transfer confirm screen to its result view. It sets isNewTransaction, binds
 * confirmDetails to the grid, hides the confirm, PIN and transaction layouts and shows the result
 * layout.
 */
package com.brilavex.service;

import android.view.View;

class PaynefttrfConfirmAdapterRunnable implements Runnable {
	private final PaynefttrfConfirm lastContext;

	PaynefttrfConfirmAdapterRunnable(PaynefttrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void run() {
		PaynefttrfConfirm.isNewTransaction = true;
		PaynefttrfConfirm.gridView.setAdapter(new ConfirmGridAdapter(
				this.lastContext.activity, PaynefttrfConfirm.confirmDetails,
				PaynefttrfConfirm.appContext54));
		PaynefttrfConfirm.confirmLayout.setVisibility(View.GONE);
		PaynefttrfConfirm.tranPinLayout.setVisibility(View.GONE);
		PaynefttrfConfirm.transactionLayout.setVisibility(View.GONE);
		PaynefttrfConfirm.resultLayout.setVisibility(View.VISIBLE);
	}
}
