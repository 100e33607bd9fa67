package com.brilavex.service;

import android.view.View;

class BillpayRechargeCloseListener implements View.OnClickListener
{
	final BillpayRecharge billpayRecharge;
	BillpayRechargeCloseListener(BillpayRecharge m)
	{
		billpayRecharge = m;
	}
	public void onClick(View v)
	{
		// Closes the screen without starting another one.
		billpayRecharge.finish();
	}

}
