/*
 * Raises isRegeneratingOtp on the confirm screen, then calls Pview with the clicked view; the
 * reset listener makes the same call with the flag lowered.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class QPayp2mtrfConfirmFlagClickListener implements OnClickListener {
	private final QPayp2mtrfConfirm lastContext;

	QPayp2mtrfConfirmFlagClickListener(QPayp2mtrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.isRegeneratingOtp = true;
		this.lastContext.Pview(view);
	}
}
