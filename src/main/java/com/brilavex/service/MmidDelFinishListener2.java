/*
 * Closes the MmidDelConfirm screen it was built with whenever its view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class MmidDelFinishListener2 implements View.OnClickListener {
	final MmidDelConfirm screen;

	MmidDelFinishListener2(MmidDelConfirm mmiddelconfirm) {
		screen = mmiddelconfirm;
	}
	@Override
	public void onClick(View view) {
		screen.finish();
	}
}
