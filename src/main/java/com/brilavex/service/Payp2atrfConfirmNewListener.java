/*
 * A click handler that starts a fresh Payp2atrf entry screen with PAGE_TYPE "NEW". It carries the
 * title, menu title, menu type and service code from Payp2atrfConfirm's static fields, then
 * finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class Payp2atrfConfirmNewListener implements View.OnClickListener {
	
	final Payp2atrfConfirm confirm;
	
	Payp2atrfConfirmNewListener(Payp2atrfConfirm payp2atrfConfirm) {
		this.confirm = payp2atrfConfirm;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Payp2atrfConfirm.appContext57, Payp2atrf.class);
		intent.putExtra("PAGE_TYPE", "NEW");
		intent.putExtra("TITLE", Payp2atrfConfirm.title);
		intent.putExtra("MTITLE", Payp2atrfConfirm.menuTitle);
		intent.putExtra("MENU_TYPE", Payp2atrfConfirm.menuType);
		intent.putExtra("SERVICE_CODE", Payp2atrfConfirm.serviceCode);
		this.confirm.startActivity(intent);
		this.confirm.finish();
	}
}
