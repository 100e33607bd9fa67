/*
 * Each time the attached button is clicked, starts a sync on the AccountsList it holds.
 */
package com.brilavex.account;

import android.view.View;

class AccountsListButtonListener implements View.OnClickListener {

	final AccountsList accountsList;

	AccountsListButtonListener(AccountsList accountsList) {
		this.accountsList = accountsList;
	}

	@Override
	public void onClick(View paramView) {
		this.accountsList.startSync();
	}
}
