/*
 * On the Payp2utrf screen, rebuilds the confirm details first and then hands the clicked view to
 * Pview.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class Payp2utrfRefreshClickListener implements OnClickListener {
	private final Payp2utrf lastContext;

	Payp2utrfRefreshClickListener(Payp2utrf xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.buildConfirmDetails();
		this.lastContext.Pview(view);
	}
}
