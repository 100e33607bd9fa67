/*
 * Switches the bill payment confirm screen to its result view. It marks a new request, binds the
 * confirm details to the grid, hides the confirm and PIN layouts and shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

class BillPaytrfConfirmAdapterRunnable implements Runnable {
	private final BillPaytrfConfirm lastContext;

	BillPaytrfConfirmAdapterRunnable(BillPaytrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void run() {
		BillPaytrfConfirm.isNewRequest = true;
		BillPaytrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(
				lastContext.activity, BillPaytrfConfirm.confirmDetails,
				BillPaytrfConfirm.appContext));
		BillPaytrfConfirm.confirmLayout.setVisibility(View.GONE);
		BillPaytrfConfirm.tranPinLayout.setVisibility(View.GONE);
		BillPaytrfConfirm.resultLayout.setVisibility(View.VISIBLE);
	}
}
