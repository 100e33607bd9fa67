/*
 * Runnable that switches the account closure confirmation screen to its result state. It sets the
 * static isNew flag and rebinds confirmGrid to confirmDetails. It then hides the confirm and TPIN
 * layouts (8 is View.GONE) and shows the result layout (0 is View.VISIBLE).
 */
package com.brilavex.service;

class AccountClosureRefreshRunnable implements Runnable {
	final AccountClosureConfirm confirm;

	AccountClosureRefreshRunnable(AccountClosureConfirm accountclosureconfirm) {
		confirm = accountclosureconfirm;
	}

	@Override
	public void run() {
		AccountClosureConfirm.isNew = true;
		AccountClosureConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(
				confirm.activity, AccountClosureConfirm.confirmDetails,
				AccountClosureConfirm.appContext21));
		AccountClosureConfirm.confirmLayout.setVisibility(8);
		AccountClosureConfirm.tpinLayout.setVisibility(8);
		AccountClosureConfirm.resultLayout.setVisibility(0);
	}
}
