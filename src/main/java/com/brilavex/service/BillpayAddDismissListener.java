package com.brilavex.service;

import android.content.DialogInterface;

// Closes the bill pay screen when the dialog is confirmed
class BillpayAddDismissListener implements android.content.DialogInterface.OnClickListener {

	final BillpayAdd billpayAdd;

	BillpayAddDismissListener(BillpayAdd billpayAdd) {
		this.billpayAdd=billpayAdd;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		billpayAdd.activity.finish();
	}

}
