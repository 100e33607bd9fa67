/*
 * Forwards a click to the StandingInstConfirm instance's Pview method, passing the clicked view.
 */
package com.brilavex.service;

import android.view.View;

class StandingInstConfirmViewClickListener implements View.OnClickListener {
	final StandingInstConfirm confirm;

	StandingInstConfirmViewClickListener(
			StandingInstConfirm confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(View v) {
		this.confirm.Pview(v);
	}
}
