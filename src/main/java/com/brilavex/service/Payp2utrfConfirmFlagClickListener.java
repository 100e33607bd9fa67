/*
 * Sets regenerateOtp to true before calling Pview with the clicked view, so Pview runs with the
 * flag raised.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class Payp2utrfConfirmFlagClickListener implements OnClickListener {
	private final Payp2utrfConfirm lastContext;

	Payp2utrfConfirmFlagClickListener(Payp2utrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.regenerateOtp = true;
		this.lastContext.Pview(view);
	}
}
