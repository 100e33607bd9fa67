/*
 * Opens a fresh recharge form and then closes the confirm screen. The title, menu type and service
 * code are carried over from the confirm screen's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class BillpayRechargeConfirmNewClick
	implements View.OnClickListener
{
	final BillpayRechargeConfirm confirm;

	BillpayRechargeConfirmNewClick(BillpayRechargeConfirm confirm)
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
		// Only labels and the service code are sent, with no form values, and PAGE_TYPE is set to
		// NEW.
		intent.putExtra("PAGE_TYPE", "NEW");
		this.confirm.startActivity(intent);
		this.confirm.finish();
	}
}
