/*
 * Binds the debit card spinner to hotlist.cardNumbers through an ArrayAdapter that uses the
 * row_spn layout for the closed spinner.
 */
package com.brilavex.service;

import android.widget.ArrayAdapter;

import com.jalnolin.pugb.R;

/**
 * Fills the card spinner with the account's debit cards.
 */
class LoadCardNumbersRunnable implements Runnable {

	final DebitCardHotlist hotlist;

	LoadCardNumbersRunnable(DebitCardHotlist hotlist) {
		this.hotlist = hotlist;
	}

	@Override
	public void run() {
		ArrayAdapter adapter = new ArrayAdapter<>(hotlist.activity, R.layout.row_spn, hotlist.cardNumbers);
		// The open drop-down uses its own row layout, separate from the closed spinner's row_spn.
		adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		DebitCardHotlist.cardSpinner.setAdapter(adapter);
	}
}
