/*
 * Click handler that closes the Paynefttrf screen by calling finish on it.
 */
package com.brilavex.service;

import android.view.View;

class PaynefttrfFinishListener implements android.view.View.OnClickListener {

	final Paynefttrf parent;

	PaynefttrfFinishListener(Paynefttrf parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.finish();
	}

}
