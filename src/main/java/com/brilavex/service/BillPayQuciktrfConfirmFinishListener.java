/*
 * Click handler that ends the BillPayQuciktrfConfirm screen through finish, doing the same as the
 * back listener.
 */
package com.brilavex.service;

import android.view.View;

class BillPayQuciktrfConfirmFinishListener implements
		android.view.View.OnClickListener {

	final BillPayQuciktrfConfirm parent;

	BillPayQuciktrfConfirmFinishListener(BillPayQuciktrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.finish();
	}

}
