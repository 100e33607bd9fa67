/*
 * A click handler that has Paythptrf build its confirm details first, then passes the clicked view
 * to Pview.
 */
package com.brilavex.service;

import android.view.View;

class PaythptrfClickListener implements View.OnClickListener {

	final Paythptrf activity;

	PaythptrfClickListener(Paythptrf paythptrf) {
		this.activity = paythptrf;
	}

	@Override
	public void onClick(View view) {
		this.activity.buildConfirmDetails();
		this.activity.Pview(view);
	}
}
