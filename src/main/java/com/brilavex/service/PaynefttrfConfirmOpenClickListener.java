/*
 * Opens Paynefttrf as a new transfer, tagged PAGE_TYPE NEW, with the title, menu title, menu type
 * and service code stored on PaynefttrfConfirm, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class PaynefttrfConfirmOpenClickListener implements OnClickListener {
	private final PaynefttrfConfirm lastContext;

	PaynefttrfConfirmOpenClickListener(PaynefttrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		Intent lastIntent = new Intent(
				PaynefttrfConfirm.appContext54, Paynefttrf.class);
		lastIntent.putExtra("PAGE_TYPE", "NEW");
		lastIntent.putExtra("TITLE", PaynefttrfConfirm.title);
		lastIntent.putExtra("MTITLE", PaynefttrfConfirm.menuTitle);
		lastIntent.putExtra("MENU_TYPE", PaynefttrfConfirm.menuType);
		lastIntent.putExtra("SERVICE_CODE", PaynefttrfConfirm.serviceCode);
		this.lastContext.startActivity(lastIntent);
		// Without this finish, pressing back from the new form would return to the old confirm
		// screen.
		this.lastContext.finish();
	}
}
