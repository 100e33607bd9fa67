/*
 * Receives item clicks from an AccountsList adapter view, and its handler takes no action, so
 * tapping a row changes nothing.
 */
package com.brilavex.account;

import android.view.View;
import android.widget.AdapterView;

class AccountsListItemClickListener implements AdapterView.OnItemClickListener {

	final AccountsList accountsList;

	AccountsListItemClickListener(AccountsList accountsList) {
		this.accountsList = accountsList;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int pos, long id) {
	}
}
