/*
 * Sets isRegeneratingOtp to false, then calls Pview with the clicked view on the QPayp2mtrf
 * confirm screen.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class QPayp2mtrfConfirmResetClickListener implements OnClickListener {
	private final QPayp2mtrfConfirm lastContext;

	QPayp2mtrfConfirmResetClickListener(QPayp2mtrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.isRegeneratingOtp = false;
		this.lastContext.Pview(view);
	}
}
