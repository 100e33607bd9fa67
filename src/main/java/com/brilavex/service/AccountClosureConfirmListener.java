package com.brilavex.service;

import android.view.View;

// Forwards clicks to the confirm screen's view handler
class AccountClosureConfirmListener implements View.OnClickListener {

	final AccountClosureConfirm owner;

	AccountClosureConfirmListener(AccountClosureConfirm owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.Pview(v);
	}

}
