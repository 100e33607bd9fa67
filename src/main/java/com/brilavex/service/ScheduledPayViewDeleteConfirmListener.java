/*
 * Click handler that does what the edit listener does: it opens ScheduledPayViewDelete with the
 * confirm screen's static title, menu title, menu type and service code.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ScheduledPayViewDeleteConfirmListener implements
		android.view.View.OnClickListener {

	final ScheduledPayViewDeleteConfirm parent;

	ScheduledPayViewDeleteConfirmListener(ScheduledPayViewDeleteConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		Intent intent1 = new Intent(
				ScheduledPayViewDeleteConfirm.appContext72,
				ScheduledPayViewDelete.class);
		intent1.putExtra("TITLE", ScheduledPayViewDeleteConfirm.title);
		intent1.putExtra("MTITLE", ScheduledPayViewDeleteConfirm.menuTitle);
		intent1.putExtra("MENU_TYPE", ScheduledPayViewDeleteConfirm.menuType);
		intent1.putExtra("SERVICE_CODE",
				ScheduledPayViewDeleteConfirm.serviceCode);
		parent.startActivity(intent1);
		// Finishing right after the start takes the confirm screen off the back stack.
		parent.finish();
	}

}
