/*
 * Dialog button listener that does nothing on click; the stored Ticketing reference is not read
 * here.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class TicketingNoopListener implements DialogInterface.OnClickListener {
    final Ticketing ticketing;

    TicketingNoopListener(Ticketing ticketing) {
        this.ticketing = ticketing;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
