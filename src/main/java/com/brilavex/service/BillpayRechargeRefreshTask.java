package com.brilavex.service;

class BillpayRechargeRefreshTask
	implements Runnable
{
	final BillpayRecharge.ServiceLoadTask owner;

	BillpayRechargeRefreshTask(BillpayRecharge.ServiceLoadTask owner)
	{
		this.owner = owner;
	}

	/**
	 * This changes views, so it has to run on the UI thread.
	 */
	@Override
	public void run()
	{
		this.owner.billpayRecharge.buildServiceView();
	}
}
