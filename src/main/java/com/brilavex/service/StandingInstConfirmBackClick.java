package com.brilavex.service;

import android.content.Intent;
import android.view.View;

/**
 * Back handler that returns to StandingInst with every entered value, including frequency index,
 * instalments and start date. PAGE_TYPE "BACK" sets this path apart from the "NEW" handler.
 */
class StandingInstConfirmBackClick implements View.OnClickListener {
	final StandingInstConfirm  confirm;

    StandingInstConfirmBackClick(StandingInstConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void onClick(View view) {
		// Create an intent to move to the desired activity
		Intent intent = new Intent(StandingInstConfirm.context, StandingInst.class);

		// Get the menu name and put it in the intent
		intent.putExtra("TITLE", StandingInstConfirm.title);
		intent.putExtra("MTITLE", StandingInstConfirm.menuTitle);

		// Get the menu type and put it in the intent.
		intent.putExtra("MENU_TYPE", StandingInstConfirm.menuType);
		intent.putExtra("SERVICE_CODE", StandingInstConfirm.serviceCode);
		intent.putExtra("ACNT_NUMBER", StandingInstConfirm.accountNumber);
		intent.putExtra("CR_AC_NUM", StandingInstConfirm.creditAccountNumber);
		intent.putExtra("FRCY", StandingInstConfirm.frequency);
		intent.putExtra("FRCYIDX", StandingInstConfirm.frequencyIndex);
		intent.putExtra("INST", StandingInstConfirm.instalments);
		intent.putExtra("S_DATE", StandingInstConfirm.startDate);
		intent.putExtra("TRAN_AMT", StandingInstConfirm.amount);
		intent.putExtra("PAGE_TYPE", "BACK");
		// Start the activity with the intent.
		confirm.startActivity(intent);
		// Finishing keeps this confirm screen off the back stack.
		confirm.finish();
	}
}
