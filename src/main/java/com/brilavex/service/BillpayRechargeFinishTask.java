/*
 * Runs after the recharge service task. When AppConfig.groupName and messageText are both null it
 * finishes the activity; otherwise it shows the stored text.
 */
package com.brilavex.service;

import app.session.AppConfig;

class BillpayRechargeFinishTask
	implements Runnable
{
	final BillpayRecharge.ServiceTask owner;
	final String text;

	BillpayRechargeFinishTask(BillpayRecharge.ServiceTask owner, String text)
	{
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void run()
	{
		if (AppConfig.groupName == null && AppConfig.messageText == null) {
                    owner.billpayRecharge.activity.finish();
		} else {
                    this.owner.billpayRecharge.showMessage(this.text);
		}
	}
}
