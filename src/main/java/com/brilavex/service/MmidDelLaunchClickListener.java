/*
 * Builds an intent for MmidDel that carries the title, menu title, menu type and service code from
 * MmidDelConfirm's static fields, so those fields must be set before the click.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

// Reopens MmidDel with the same menu context and closes the confirmation screen.
class MmidDelLaunchClickListener implements View.OnClickListener {

	MmidDelLaunchClickListener(MmidDelConfirm ar) {

		this.ar = ar;
	}

	@Override
    public void onClick(View v) {

        Intent icomIntent = new Intent (MmidDelConfirm.appContext, MmidDel.class);
        icomIntent.putExtra("TITLE", MmidDelConfirm.title);
        icomIntent.putExtra("MTITLE", MmidDelConfirm.menuTitle);
        icomIntent.putExtra("MENU_TYPE", MmidDelConfirm.menuType);
        icomIntent.putExtra("SERVICE_CODE", MmidDelConfirm.serviceCode);

        ar.startActivity(icomIntent);
        // Finishing after the start removes this confirmation screen, so backing out of MmidDel
        // does not return to it.
        ar.finish();
	}
	final MmidDelConfirm ar;
}
