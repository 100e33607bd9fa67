/*
 * Click handler that leaves the closure confirmation screen for a fresh closure form: it copies
 * the confirm screen's static title, menu and service values into an Intent marked PAGE_TYPE NEW,
 * starts that form, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class AccountClosureListener implements View.OnClickListener {
	final AccountClosureConfirm accountClosureConfirm;

	AccountClosureListener(AccountClosureConfirm accountClosureConfirm) {
		this.accountClosureConfirm = accountClosureConfirm;
	}

	@Override
	public void onClick(View arg0) {
		Intent fundTransfer = new Intent(AccountClosureConfirm.appContext, AccountClosure.class);
		fundTransfer.putExtra("TITLE", AccountClosureConfirm.title);
        fundTransfer.putExtra("MTITLE", AccountClosureConfirm.mainTitle);
    	fundTransfer.putExtra("MENU_TYPE", AccountClosureConfirm.menuType);
    	fundTransfer.putExtra("SERVICE_CODE", AccountClosureConfirm.serviceCode);
    	fundTransfer.putExtra("PAGE_TYPE", "NEW");
    	accountClosureConfirm.startActivity(fundTransfer);
		accountClosureConfirm.finish();		
	}
}
