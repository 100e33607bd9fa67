/*
 * Back handler for the cheque stop confirm screen. It reopens ChequeStop with PAGE_TYPE BACK and
 * carries the title, menu title, menu type, service code, account number and cheque number kept in
 * ChequeStopConfirm's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ChequeStopConfirmBackClickListener implements OnClickListener {
	private final ChequeStopConfirm lastContext;

	ChequeStopConfirmBackClickListener(ChequeStopConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		Intent lastIntent = new Intent(
				ChequeStopConfirm.appContext, ChequeStop.class);
		lastIntent.putExtra("TITLE", ChequeStopConfirm.title);
		lastIntent.putExtra("MTITLE", ChequeStopConfirm.menuTitle);
		lastIntent.putExtra("MENU_TYPE", ChequeStopConfirm.menuType);
		lastIntent.putExtra("SERVICE_CODE", ChequeStopConfirm.serviceCode);
		lastIntent.putExtra("ACNT_NUMBER", ChequeStopConfirm.accountNumber);
		lastIntent.putExtra("CHEQUE_NUMBER", ChequeStopConfirm.chequeNumber);
		lastIntent.putExtra("PAGE_TYPE", "BACK");
		this.lastContext.startActivity(lastIntent);
		// Finishing after the launch removes the confirm screen and leaves the reopened form on
		// top.
		this.lastContext.finish();
	}
}
