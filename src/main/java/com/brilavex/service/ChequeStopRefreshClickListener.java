/*
 * On the cheque stop screen, buildConfirmDetails runs first, and only then does Pview receive the
 * clicked view.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class ChequeStopRefreshClickListener implements OnClickListener {
	private final ChequeStop lastContext;

	ChequeStopRefreshClickListener(ChequeStop xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.buildConfirmDetails();
		this.lastContext.Pview(view);
	}
}
