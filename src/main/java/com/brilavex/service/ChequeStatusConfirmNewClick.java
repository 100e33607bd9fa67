/*
 * Returns to an empty cheque status form. It passes the title, menu labels and service code from
 * the confirm screen's static fields with PAGE_TYPE NEW, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ChequeStatusConfirmNewClick
	implements View.OnClickListener
{
	final ChequeStatusConfirm confirm;

	ChequeStatusConfirmNewClick(ChequeStatusConfirm confirm)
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
		// No account or cheque number is sent here, unlike the BACK path.
		intent.putExtra("PAGE_TYPE", "NEW");
		this.confirm.startActivity(intent);
		this.confirm.finish();
	}
}
