/*
 * Hands the clicked view straight to the delete confirm screen's Pview method, with no state
 * changed before the call.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class StandInstViewDeleteConfirmRefreshClickListener implements OnClickListener {
	private final StandInstViewDeleteConfirm lastContext;

	StandInstViewDeleteConfirmRefreshClickListener(StandInstViewDeleteConfirm xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.Pview(view);
	}
}
