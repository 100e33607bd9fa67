/*
 * Click listener that passes each click, with the clicked view, to the Pview method of the
 * MmidDelConfirm screen it holds.
 */
package com.brilavex.service;

import android.view.View;

class MmidDelConfirmClickListener implements View.OnClickListener {
	final MmidDelConfirm mmidConfirm;

	MmidDelConfirmClickListener(MmidDelConfirm mmidConfirm) {
		this.mmidConfirm = mmidConfirm;
	}

	@Override
	public void onClick(View paramView) {
		this.mmidConfirm.Pview(paramView);
	}
}
