/*
 * A click handler that restarts fixed-deposit entry. It opens DepositFixed with PAGE_TYPE "NEW"
 * plus the title, menu title, menu type and service code kept in DepositFixedConfirm's static
 * fields, then finishes the confirm screen so it does not stay behind the new one.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class DepositFixedConfirmNewListener implements View.OnClickListener {
	
	final DepositFixedConfirm confirm;
	
	DepositFixedConfirmNewListener(DepositFixedConfirm depositFixedConfirm) {
		this.confirm = depositFixedConfirm;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(DepositFixedConfirm.appContext45, DepositFixed.class);
		intent.putExtra("TITLE", DepositFixedConfirm.programTitle);
		intent.putExtra("MTITLE", DepositFixedConfirm.menuTitle);
		intent.putExtra("MENU_TYPE", DepositFixedConfirm.menuType);
		intent.putExtra("SERVICE_CODE", DepositFixedConfirm.serviceCode);
		intent.putExtra("PAGE_TYPE", "NEW");
		this.confirm.startActivity(intent);
		this.confirm.finish();
	}
}
