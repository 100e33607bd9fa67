/*
 * Passes the clicked view to Ticketing's Pview; nothing else happens on the click.
 */
package com.brilavex.service;

import android.view.View;

class TicketingViewListener implements View.OnClickListener {

	final Ticketing ticketing;
	
	TicketingViewListener(Ticketing layoutContainer)
	{
		ticketing = layoutContainer;
	}
	@Override
	public void onClick(View v) {
		ticketing.Pview(v);
	}

}
