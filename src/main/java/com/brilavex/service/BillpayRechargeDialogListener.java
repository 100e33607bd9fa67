/*
 * Dialog button handler bound to BillpayRecharge whose onClick body is empty, so a press runs no
 * code of its own.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BillpayRechargeDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final BillpayRecharge parent;

	BillpayRechargeDialogListener(BillpayRecharge parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
