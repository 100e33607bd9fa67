/*
 * Moves the recharge confirm screen to its result state. It sets isNewPage, refills the grid with
 * the confirm details, hides the confirm and PIN layouts and shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

class BillpayRechargeConfirmAdapterRunnable implements Runnable {
	private final BillpayRechargeConfirm lastContext;
	BillpayRechargeConfirmAdapterRunnable(BillpayRechargeConfirm xContext) {
		this.lastContext = xContext;
	}
	
	public void run() {
		BillpayRechargeConfirm.isNewPage = true;
		BillpayRechargeConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(lastContext.activity, BillpayRechargeConfirm.confirmDetails, BillpayRechargeConfirm.appContext32));
		BillpayRechargeConfirm.confirmLayout.setVisibility(View.GONE);
		BillpayRechargeConfirm.tranPinLayout.setVisibility(View.GONE);
		BillpayRechargeConfirm.resultLayout.setVisibility(View.VISIBLE);
	
	}
}
