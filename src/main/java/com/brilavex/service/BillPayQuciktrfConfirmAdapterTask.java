/*
 * Shows the result step of the bill-pay confirm screen: it binds the static confirmDetails list to
 * the grid through a new ConfirmGridAdapter, then hides the confirm and PIN sections and shows the
 * result section.
 */
package com.brilavex.service;

import android.view.View;

class BillPayQuciktrfConfirmAdapterTask implements Runnable {

	final BillPayQuciktrfConfirm parent;

	BillPayQuciktrfConfirmAdapterTask(BillPayQuciktrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		BillPayQuciktrfConfirm.confirmGrid
				.setAdapter(new ConfirmGridAdapter(parent.activity,
						BillPayQuciktrfConfirm.confirmDetails,
						BillPayQuciktrfConfirm.appContext26));
		BillPayQuciktrfConfirm.confirmLayout.setVisibility(View.GONE);
		BillPayQuciktrfConfirm.tranPinLayout.setVisibility(View.GONE);
		BillPayQuciktrfConfirm.resultLayout.setVisibility(View.VISIBLE);
	}
}
