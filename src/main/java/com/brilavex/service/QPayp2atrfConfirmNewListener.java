/*
 * Click handler that opens QPayp2atrf fresh with PAGE_TYPE "NEW", passing the titles, menu type
 * and service code from QPayp2atrfConfirm's static fields, then finishes the confirm screen so it
 * leaves the back stack.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPayp2atrfConfirmNewListener implements
		android.view.View.OnClickListener {

	final QPayp2atrfConfirm parent;

	QPayp2atrfConfirmNewListener(QPayp2atrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		Intent main = new Intent(QPayp2atrfConfirm.appContext64, QPayp2atrf.class);
		main.putExtra("PAGE_TYPE", "NEW");
		main.putExtra("TITLE", QPayp2atrfConfirm.title);
		main.putExtra("MTITLE", QPayp2atrfConfirm.menuTitle);
		main.putExtra("MENU_TYPE", QPayp2atrfConfirm.menuType);
		main.putExtra("SERVICE_CODE", QPayp2atrfConfirm.serviceCode);
		parent.startActivity(main);
		parent.finish();
	}

}
