/*
 * Click handler that returns from PayowntrfConfirm to Payowntrf. It copies PayowntrfConfirm's
 * static fields (accounts, amount, schedule date, narration, menu and service values) into the
 * intent and adds PAGE_TYPE "BACK". Then it starts Payowntrf and finishes the confirmation screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class PayowntrfBackClickListener implements View.OnClickListener {
	final PayowntrfConfirm confirm;

	PayowntrfBackClickListener(PayowntrfConfirm payowntrfconfirm) {
		confirm = payowntrfconfirm;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(PayowntrfConfirm.appContext56, Payowntrf.class);
		intent.putExtra("DEST_ACNT_NUMBER", PayowntrfConfirm.destAccountNumber);
		intent.putExtra("TITLE", PayowntrfConfirm.title);
		intent.putExtra("MTITLE", PayowntrfConfirm.menuTitle);
		intent.putExtra("MENU_TYPE", PayowntrfConfirm.menuType);
		intent.putExtra("PAGE_TYPE", "BACK");
		intent.putExtra("SERVICE_CODE", PayowntrfConfirm.serviceCode);
		intent.putExtra("ACNT_NUMBER", PayowntrfConfirm.accountNumber);
		intent.putExtra("TRAN_AMOUNT", PayowntrfConfirm.tranAmount);
		intent.putExtra("SCHEDULE_DATE", PayowntrfConfirm.scheduleDate);
		intent.putExtra("NARRATION", PayowntrfConfirm.narration);
		confirm.startActivity(intent);
		// Finishing removes the confirmation screen, so back on Payowntrf does not return to it.
		confirm.finish();
	}
}
