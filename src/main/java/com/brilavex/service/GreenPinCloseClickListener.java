/*
 * Finishes the GreenPin screen when the attached view is clicked; the clicked view itself is not
 * read.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class GreenPinCloseClickListener implements OnClickListener {
	private final GreenPin pinScreen;

	GreenPinCloseClickListener(GreenPin xContext) {
		this.pinScreen = xContext;
	}

	@Override
	public void onClick(View arg0) {
		pinScreen.finish();
	}
}
