/*
 * Click listener that finishes the AccountsList screen passed to its constructor.
 */
package com.brilavex.account;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final AccountsList accountsList;

	FinishClickListener(AccountsList accounstList) {
		this.accountsList=accounstList;
	}

	@Override
	public void onClick(View v) {
		accountsList.finish();

	}

}
