/*
 * Click handler that opens ScheduledPayViewDelete with the title, menu title, menu type and
 * service code from ScheduledPayViewDeleteConfirm's static fields, then finishes the confirm
 * screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ScheduledPayViewDeleteConfirmEditListener implements
		android.view.View.OnClickListener {

	final ScheduledPayViewDeleteConfirm parent;

	ScheduledPayViewDeleteConfirmEditListener(
			ScheduledPayViewDeleteConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		Intent intent2 = new Intent(
				ScheduledPayViewDeleteConfirm.appContext72,
				ScheduledPayViewDelete.class);
		intent2.putExtra("TITLE", ScheduledPayViewDeleteConfirm.title);
		intent2.putExtra("MTITLE", ScheduledPayViewDeleteConfirm.menuTitle);
		intent2.putExtra("MENU_TYPE", ScheduledPayViewDeleteConfirm.menuType);
		intent2.putExtra("SERVICE_CODE",
				ScheduledPayViewDeleteConfirm.serviceCode);
		parent.startActivity(intent2);
		// Finishing after the start drops the confirm screen from the back stack, so Back from the
		// list does not return to it.
		parent.finish();
	}

}
