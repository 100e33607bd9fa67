/*
 * Click handler that starts Payp2ptrf afresh with PAGE_TYPE "NEW", carrying only the titles, menu
 * type and service code and no transfer fields, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class Payp2ptrfConfirmNewListener implements android.view.View.OnClickListener {

	final Payp2ptrfConfirm parent;

	Payp2ptrfConfirmNewListener(Payp2ptrfConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		Intent main = new Intent(Payp2ptrfConfirm.appContext59,
				Payp2ptrf.class);
		main.putExtra("PAGE_TYPE", "NEW");
		main.putExtra("TITLE", Payp2ptrfConfirm.title);
		main.putExtra("MTITLE", Payp2ptrfConfirm.menuTitle);
		main.putExtra("MENU_TYPE", Payp2ptrfConfirm.menuType);
		main.putExtra("SERVICE_CODE", Payp2ptrfConfirm.serviceCode);
		parent.startActivity(main);
		parent.finish();

	}

}
