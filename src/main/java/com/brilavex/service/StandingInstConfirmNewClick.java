package com.brilavex.service;

import android.content.Intent;
import android.view.View;

/**
 * "New" handler. It opens StandingInst with only the menu data, so none of the entered values are
 * carried over.
 */
class StandingInstConfirmNewClick implements View.OnClickListener {
	final StandingInstConfirm  confirm;

    StandingInstConfirmNewClick(StandingInstConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void onClick(View view) {

		// Create an intent to move to the desired activity
		final Intent intent = new Intent(StandingInstConfirm.context, StandingInst.class);

		// Get the menu name and put it in the intent
		intent.putExtra("TITLE", StandingInstConfirm.title);
		intent.putExtra("MTITLE", StandingInstConfirm.menuTitle);

		// Get the menu type and put it in the intent.
		intent.putExtra("MENU_TYPE", StandingInstConfirm.menuType);
		intent.putExtra("SERVICE_CODE", StandingInstConfirm.serviceCode);

		// "NEW" sets this path apart from the "BACK" handler, which sends the entered values.
		intent.putExtra("PAGE_TYPE", "NEW");
		// Start the activity with the intent.
		confirm.startActivity(intent);
		confirm.finish();

	}

}
