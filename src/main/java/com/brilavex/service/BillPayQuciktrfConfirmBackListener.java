/*
 * Back-button click handler that closes the BillPayQuciktrfConfirm screen by calling finish, with
 * nothing else done first.
 */
package com.brilavex.service;

import android.view.View;

class BillPayQuciktrfConfirmBackListener implements
		android.view.View.OnClickListener {

	final BillPayQuciktrfConfirm parent;

	BillPayQuciktrfConfirmBackListener(BillPayQuciktrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.finish();

	}

}
