/*
 * When the attached view is clicked, closes the AccountsDetailView it was built with by calling
 * finish on that activity.
 */
package com.brilavex.account;

import android.view.View;

class AccountsDetailViewCloseListener implements View.OnClickListener {

	private final AccountsDetailView accountsDetailView;

	AccountsDetailViewCloseListener(AccountsDetailView accountsDetailView) {
		this.accountsDetailView = accountsDetailView;
	}

	@Override
	public void onClick(View paramView) {
		this.accountsDetailView.finish();
	}
}
