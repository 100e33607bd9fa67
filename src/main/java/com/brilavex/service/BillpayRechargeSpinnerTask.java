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
		// the rey spinner takes its list once the fetch has filled it (an empty one makes
		// setAdapter throw)
		BillpayRecharge.spnService.setAdapter(parent.billpayRecharge.adapterService);

	}

}
