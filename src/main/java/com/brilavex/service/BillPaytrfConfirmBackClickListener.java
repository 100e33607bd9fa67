/*
 * Handles the back press on the bill payment confirm screen by reopening BillPaytrf with the page
 * title, menu title, menu type and service code held in BillPaytrfConfirm's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BillPaytrfConfirmBackClickListener implements OnClickListener {
	private final BillPaytrfConfirm lastContext;

	BillPaytrfConfirmBackClickListener(BillPaytrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		Intent lastIntent = new Intent(
				BillPaytrfConfirm.appContext, BillPaytrf.class);
		lastIntent.putExtra("TITLE", BillPaytrfConfirm.pageTitle);
		lastIntent.putExtra("MTITLE", BillPaytrfConfirm.menuTitle);
		lastIntent.putExtra("MENU_TYPE", BillPaytrfConfirm.menuType);
		lastIntent.putExtra("SERVICE_CODE", BillPaytrfConfirm.serviceCode);
		// Sends PAGE_TYPE NEW, the same extras the new-request listener sends. The confirm screen
		// then finishes so that it is not left behind.
		lastIntent.putExtra("PAGE_TYPE", "NEW");
		this.lastContext.startActivity(lastIntent);
		this.lastContext.finish();
	}
}
