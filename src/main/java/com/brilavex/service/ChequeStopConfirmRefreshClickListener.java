/*
 * Passes the clicked view straight to the cheque stop confirm screen's Pview method, which handles
 * the click.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class ChequeStopConfirmRefreshClickListener implements OnClickListener {
	private final ChequeStopConfirm lastContext;

	ChequeStopConfirmRefreshClickListener(ChequeStopConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.Pview(view);
	}
}
