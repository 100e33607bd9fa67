/*
 * Wraps buildServiceView in a Runnable so the recharge screen's service view can be rebuilt
 * wherever a Runnable is accepted.
 */
package com.brilavex.service;

class BillpayRechargeRefreshTask
	implements Runnable
{
	final BillpayRecharge.ServiceTask owner;

	BillpayRechargeRefreshTask(BillpayRecharge.ServiceTask owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		this.owner.billpayRecharge.buildServiceView();
	}
}
