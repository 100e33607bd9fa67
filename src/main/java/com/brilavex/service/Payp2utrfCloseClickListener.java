/*
 * Closes the Payp2utrf screen when the attached view is clicked; no result or extras are returned.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class Payp2utrfCloseClickListener implements OnClickListener {
	private final Payp2utrf lastContext;

	Payp2utrfCloseClickListener(Payp2utrf xContext) {
		this.lastContext = xContext;
	}

	@Override
	public void onClick(View view) {
		this.lastContext.finish();
	}
}
