package com.brilavex.service;

import android.widget.ArrayAdapter;

class BillpayRechargeSpinnerTask implements java.lang.Runnable {

	final BillpayRecharge.ServiceTask parent;

	BillpayRechargeSpinnerTask(BillpayRecharge.ServiceTask parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void run() {
		// Rebuilds the biller spinner from payeeNames, using the platform's simple spinner row and
		// drop-down layouts.
		parent.parent.payeeAdapter = new ArrayAdapter<String>(
				parent.parent.activity,
				android.R.layout.simple_spinner_item, parent.parent.payeeNames);
		parent.parent.payeeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		BillpayRecharge.billerSpinner.setAdapter(parent.parent.payeeAdapter);

	}

}
