/*
 * Fills the debit card spinner from the screen's debitCardNumbers using the row_spn layouts, then
 * makes the linear layout visible. Because it touches views, it must run on the UI thread.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.ArrayAdapter;

import com.jalnolin.pugb.R;

class GreenPinSpinnerRunnable implements Runnable {
	private final GreenPin pinScreen;

	GreenPinSpinnerRunnable(GreenPin xContext) {
		this.pinScreen = xContext;
	}

	@Override
	public void run() {
		ArrayAdapter adapter = new ArrayAdapter<>(pinScreen.activity,
				R.layout.row_spn, pinScreen.debitCardNumbers);
		adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		GreenPin.debitCardSpinner.setAdapter(adapter);
		pinScreen.linearLayout.setVisibility(View.VISIBLE);
	}
}
