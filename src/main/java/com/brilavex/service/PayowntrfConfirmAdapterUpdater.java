/*
 * Runnable that switches PayowntrfConfirm to its result view: it sets isNewTransaction, binds a
 * ConfirmGridAdapter over the static confirmDetails, hides the confirm, PIN and transaction
 * layouts, and shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

class PayowntrfConfirmAdapterUpdater implements Runnable{

	final PayowntrfConfirm payowntrfConfirm;
	
	PayowntrfConfirmAdapterUpdater(PayowntrfConfirm layoutContainer)
	{
		this.payowntrfConfirm = layoutContainer;
	}

	@Override
	public void run() {
		PayowntrfConfirm.isNewTransaction = true;
		PayowntrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(this.payowntrfConfirm.activity, PayowntrfConfirm.confirmDetails, PayowntrfConfirm.appContext));
		PayowntrfConfirm.confirmLayout.setVisibility(View.GONE);
		PayowntrfConfirm.tranPinLayout.setVisibility(View.GONE);
		PayowntrfConfirm.transactionLayout.setVisibility(View.GONE);
		PayowntrfConfirm.resultLayout.setVisibility(View.VISIBLE);
	}
	
}
