/*
 * Restarts the recharge flow with an empty form, passing the title, menu labels and service code
 * from the confirm screen's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class BillpayRechargeConfirmRestartClick
	implements View.OnClickListener
{
	final BillpayRechargeConfirm confirm;

	BillpayRechargeConfirmRestartClick(BillpayRechargeConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(BillpayRechargeConfirm.appContext, BillpayRecharge.class);
		intent.putExtra("TITLE", BillpayRechargeConfirm.title);
		intent.putExtra("MTITLE", BillpayRechargeConfirm.mainTitle);
		intent.putExtra("MENU_TYPE", BillpayRechargeConfirm.menuType);
		intent.putExtra("SERVICE_CODE", BillpayRechargeConfirm.serviceCode);
		intent.putExtra("PAGE_TYPE", "NEW");
		this.confirm.startActivity(intent);
		// Finishing after startActivity removes the confirm screen, so Back from the new form does
		// not return to it.
		this.confirm.finish();
	}
}
