/*
 * Closes the cheque stop screen when the attached view is clicked, passing no extras back.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class ChequeStopCloseClickListener implements OnClickListener {
	private final ChequeStop lastContext;

	ChequeStopCloseClickListener(ChequeStop xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.finish();
	}
}
