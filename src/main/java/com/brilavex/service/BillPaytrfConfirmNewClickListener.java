/*
 * Starts a fresh bill payment by reopening BillPaytrf with the stored titles, menu type and
 * service code, tagged PAGE_TYPE NEW.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class BillPaytrfConfirmNewClickListener implements OnClickListener {
	private final BillPaytrfConfirm lastContext;

	BillPaytrfConfirmNewClickListener(BillPaytrfConfirm xContext) {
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
		lastIntent.putExtra("PAGE_TYPE", "NEW");
		// The confirm screen finishes right after the launch, so pressing back from the new form
		// does not return to it.
		this.lastContext.startActivity(lastIntent);
		this.lastContext.finish();
	}
}
