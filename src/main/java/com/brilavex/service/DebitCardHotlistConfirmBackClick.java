package com.brilavex.service;

import android.content.Intent;
import android.view.View;

/**
 * Back handler. It reopens DebitCardHotlist with the same title, menu type and service code, then
 * closes this screen.
 */
class DebitCardHotlistConfirmBackClick implements View.OnClickListener {
	final DebitCardHotlistConfirm  confirm;

    DebitCardHotlistConfirmBackClick(DebitCardHotlistConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(DebitCardHotlistConfirm.appContext, DebitCardHotlist.class);

		// Get the menu name and put it in the intent
		intent.putExtra("TITLE", DebitCardHotlistConfirm.title);
		intent.putExtra("MTITLE", DebitCardHotlistConfirm.menuTitle);

		// Get the menu type and put it in the intent.
		intent.putExtra("MENU_TYPE", DebitCardHotlistConfirm.menuType);
		intent.putExtra("SERVICE_CODE", DebitCardHotlistConfirm.serviceCode);
		// Start the activity with the intent.
		confirm.startActivity(intent);
		// Finishing after the start keeps this confirm screen off the back stack.
		confirm.finish();
	}
}
