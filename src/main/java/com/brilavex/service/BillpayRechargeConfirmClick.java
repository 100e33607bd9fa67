/*
 * Forwards a click on the recharge confirm screen to its Pview handler, passing the tapped view.
 */
package com.brilavex.service;

import android.view.View;

class BillpayRechargeConfirmClick
	implements View.OnClickListener
{
	final BillpayRechargeConfirm confirm;

	BillpayRechargeConfirmClick(BillpayRechargeConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(View view)
	{
		this.confirm.Pview(view);
	}
}
