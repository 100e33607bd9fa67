/*
 * After the dialog's OK, opens the scheduled payment view/delete screen with the title, menu type
 * and service code kept statically on the confirm screen. It then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.DialogInterface;
import android.content.Intent;

class ScheduledPayDeleteOkListener
	implements DialogInterface.OnClickListener
{
	final ScheduledPayViewDeleteConfirm confirm;

	ScheduledPayDeleteOkListener(ScheduledPayViewDeleteConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
            // The confirm activity itself serves as the Context for the intent.
            Intent intent = new Intent(this.confirm, ScheduledPayViewDelete.class);
            intent.putExtra("TITLE", ScheduledPayViewDeleteConfirm.title);
            intent.putExtra("MTITLE", ScheduledPayViewDeleteConfirm.menuTitle);
            intent.putExtra("MENU_TYPE", ScheduledPayViewDeleteConfirm.menuType);
            intent.putExtra("SERVICE_CODE", ScheduledPayViewDeleteConfirm.serviceCode);
            this.confirm.startActivity(intent);
            this.confirm.finish();
	}
}
