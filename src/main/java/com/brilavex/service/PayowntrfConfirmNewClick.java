package com.brilavex.service;

import android.content.Intent;
import android.view.View;

/**
 * "New" handler. It opens Payowntrf with PAGE_TYPE "NEW" and only the menu data, then closes this
 * screen.
 */
class PayowntrfConfirmNewClick implements View.OnClickListener {
	final PayowntrfConfirm  confirm;

    PayowntrfConfirmNewClick(PayowntrfConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void onClick(View view) {

		// Create an intent to move to the desired activity
		final Intent intent = new Intent(PayowntrfConfirm.appContext, Payowntrf.class);

		intent.putExtra("PAGE_TYPE", "NEW");

		// Get the menu name and put it in the intent
		intent.putExtra("TITLE", PayowntrfConfirm.title);
		intent.putExtra("MTITLE", PayowntrfConfirm.menuTitle);

		// Get the menu type and put it in the intent.
		intent.putExtra("MENU_TYPE", PayowntrfConfirm.menuType);
		intent.putExtra("SERVICE_CODE", PayowntrfConfirm.serviceCode);

		// Start the activity with the intent.
		confirm.startActivity(intent);
		// Finishing removes this confirm screen from the back stack.
		confirm.finish();

	}
}
