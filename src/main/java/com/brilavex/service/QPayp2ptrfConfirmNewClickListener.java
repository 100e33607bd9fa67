/*
 * Handles the New button on the QPayp2ptrf confirmation screen. It opens a blank QPayp2ptrf form
 * with PAGE_TYPE NEW, carrying over only the title, menu title, menu type and service code from
 * the confirm screen's static fields, then closes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPayp2ptrfConfirmNewClickListener implements View.OnClickListener {
	final QPayp2ptrfConfirm confirm;

	QPayp2ptrfConfirmNewClickListener(QPayp2ptrfConfirm confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(QPayp2ptrfConfirm.appContext, QPayp2ptrf.class);
		i.putExtra("PAGE_TYPE", "NEW");
		i.putExtra("TITLE", QPayp2ptrfConfirm.title);
		i.putExtra("MTITLE", QPayp2ptrfConfirm.menuTitle);
		i.putExtra("MENU_TYPE", QPayp2ptrfConfirm.menuType);
		i.putExtra("SERVICE_CODE", QPayp2ptrfConfirm.serviceCode);

		this.confirm.startActivity(i);

		this.confirm.finish();
	}
}
