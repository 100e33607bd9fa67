/*
 * Click handler that forwards the clicked view to ScheduledPayViewDeleteConfirm.Pview, leaving all
 * handling of the click to that method.
 */
package com.brilavex.service;

import android.view.View;

class ScheduledPayViewDeleteConfirmPviewListener implements
		android.view.View.OnClickListener {

	final ScheduledPayViewDeleteConfirm parent;

	ScheduledPayViewDeleteConfirmPviewListener(
			ScheduledPayViewDeleteConfirm parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.Pview(view);
	}

}
