/*
 * Starts a new QPayp2mtrf transfer, tagged PAGE_TYPE NEW, with only the title, menu title, menu
 * type and service code. The back handler, by contrast, also forwards the entered values.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class QPayp2mtrfConfirmNewClickListener implements OnClickListener {
	private final QPayp2mtrfConfirm lastContext;

	QPayp2mtrfConfirmNewClickListener(QPayp2mtrfConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		Intent lastIntent = new Intent(
				QPayp2mtrfConfirm.appContext65, QPayp2mtrf.class);
		lastIntent.putExtra("PAGE_TYPE", "NEW");
		lastIntent.putExtra("TITLE", QPayp2mtrfConfirm.title);
		lastIntent.putExtra("MTITLE", QPayp2mtrfConfirm.menuTitle);
		lastIntent.putExtra("MENU_TYPE", QPayp2mtrfConfirm.menuType);
		lastIntent.putExtra("SERVICE_CODE", QPayp2mtrfConfirm.serviceCode);
		this.lastContext.startActivity(lastIntent);
		// Finishing drops the confirm screen once the new form is launched.
		this.lastContext.finish();
	}
}
