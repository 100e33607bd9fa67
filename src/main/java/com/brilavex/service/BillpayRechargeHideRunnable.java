/*
 * Hides the static BillpayRecharge.ll1 layout and the recharge screen's relativeLayout, reached
 * through the holder, then removes every child view from that relativeLayout.
 */
package com.brilavex.service;

import android.view.View;

class BillpayRechargeHideRunnable implements Runnable {

	final BillpayRechargeBillerSpinnerListener holder;
	  
	BillpayRechargeHideRunnable(BillpayRechargeBillerSpinnerListener holder)
	{
		this.holder = holder;
	}

	public void run()
	{
		BillpayRecharge.ll1.setVisibility(View.GONE);
		holder.billpayRecharge.relativeLayout.setVisibility(View.GONE);		
		holder.billpayRecharge.relativeLayout.removeAllViews();
													
	}
}
