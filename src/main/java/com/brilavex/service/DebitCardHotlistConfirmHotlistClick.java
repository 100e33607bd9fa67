package com.brilavex.service;

import android.content.Intent;
import android.view.View;

/**
 * Opens DebitCardHotlist with the menu data only, then closes this screen. It sends the same
 * extras as the back handler.
 */
class DebitCardHotlistConfirmHotlistClick implements View.OnClickListener {
	final DebitCardHotlistConfirm  confirm;

    DebitCardHotlistConfirmHotlistClick(DebitCardHotlistConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void onClick(View view) {

		// Create an intent to move to the desired activity
		final Intent intent = new Intent(DebitCardHotlistConfirm.appContext, DebitCardHotlist.class);

		// Get the menu name and put it in the intent
		intent.putExtra("TITLE", DebitCardHotlistConfirm.title);
		intent.putExtra("MTITLE", DebitCardHotlistConfirm.menuTitle);

		// Get the menu type and put it in the intent.
		intent.putExtra("MENU_TYPE", DebitCardHotlistConfirm.menuType);
		intent.putExtra("SERVICE_CODE", DebitCardHotlistConfirm.serviceCode);

		// Start the activity with the intent.
		confirm.startActivity(intent);
		confirm.finish();
	}
}
