/*
 * Closes the Ticketing activity when the attached view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class TicketingCloseListener implements View.OnClickListener {

	final Ticketing ticketing;

	TicketingCloseListener(Ticketing layoutContainer) {
		ticketing = layoutContainer;
	}

	@Override
	public void onClick(View v) {
		ticketing.finish();
	}

}
