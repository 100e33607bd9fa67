/*
 * Goes back to the cheque status form with its earlier entries. Besides the labels and service
 * code it passes the account and cheque numbers, marks PAGE_TYPE as BACK, and then finishes the
 * confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ChequeStatusConfirmStatusClick
	implements View.OnClickListener
{
	final ChequeStatusConfirm confirm;

	ChequeStatusConfirmStatusClick(ChequeStatusConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(ChequeStatusConfirm.appContext, ChequeStatus.class);
		intent.putExtra("TITLE", ChequeStatusConfirm.title);
		intent.putExtra("MTITLE", ChequeStatusConfirm.menuTitle);
		intent.putExtra("MENU_TYPE", ChequeStatusConfirm.menuType);
		intent.putExtra("SERVICE_CODE", ChequeStatusConfirm.serviceCode);
		intent.putExtra("ACNT_NUMBER", ChequeStatusConfirm.accountNumber);
		intent.putExtra("CHEQUE_NUMBER", ChequeStatusConfirm.chequeNumber);
		intent.putExtra("PAGE_TYPE", "BACK");
		this.confirm.startActivity(intent);
		// Finishing keeps the confirm screen off the back stack.
		this.confirm.finish();
	}
}
