/*
 * Back handler for the QPayp2mtrf confirm screen. It reopens QPayp2mtrf tagged PAGE_TYPE BACK,
 * carrying the titles, menu type, service code, account number, mobile number, MMID, amount and
 * narration held in QPayp2mtrfConfirm's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class QPayp2mtrfConfirmBackClickListener implements OnClickListener {
	private final QPayp2mtrfConfirm lastContext;

	QPayp2mtrfConfirmBackClickListener(QPayp2mtrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		Intent lastIntent = new Intent(
				QPayp2mtrfConfirm.appContext65, QPayp2mtrf.class);
		lastIntent.putExtra("TITLE", QPayp2mtrfConfirm.title);
		lastIntent.putExtra("MTITLE", QPayp2mtrfConfirm.menuTitle);
		lastIntent.putExtra("MENU_TYPE", QPayp2mtrfConfirm.menuType);
		lastIntent.putExtra("PAGE_TYPE", "BACK");
		lastIntent.putExtra("SERVICE_CODE", QPayp2mtrfConfirm.serviceCode);
		lastIntent.putExtra("ACNT_NUMBER", QPayp2mtrfConfirm.accountNumber);
		lastIntent.putExtra("MOBILE_NUMBER", QPayp2mtrfConfirm.mobileNumber);
		lastIntent.putExtra("MMID", QPayp2mtrfConfirm.mmid);
		lastIntent.putExtra("TRAN_AMOUNT", QPayp2mtrfConfirm.tranAmount);
		lastIntent.putExtra("NARRATION", QPayp2mtrfConfirm.narration);
		this.lastContext.startActivity(lastIntent);
		// The confirm screen finishes after the launch so that it does not stay on the back stack.
		this.lastContext.finish();
	}
}
