/*
 * Sets regenerateOtp to false and then calls Pview. It is the counterpart of the flag listener,
 * which sets the flag to true.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class Payp2utrfConfirmResetClickListener implements OnClickListener {
	private final Payp2utrfConfirm lastContext;

	Payp2utrfConfirmResetClickListener(Payp2utrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.regenerateOtp = false;
		this.lastContext.Pview(view);
	}
}
