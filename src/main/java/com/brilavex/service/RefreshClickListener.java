/*
 * On click, rebuilds DepositRecurr's confirmation details and then passes the clicked view to its
 * Pview method.
 */
package com.brilavex.service;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {

	RefreshClickListener(DepositRecurr dr) {
		this.dr = dr;
	}

	final DepositRecurr dr;

	@Override
	public void onClick(View view) {

		dr.buildConfirmDetails();
		dr.Pview(view);
	}
}
