/*
 * Click handler that closes the AccTransferTypeList screen it was built for by calling finish on
 * it.
 */
package com.brilavex.service;

import android.view.View;

class AccTransferTypeFinishListener implements android.view.View.OnClickListener {

	final AccTransferTypeList parent;

	AccTransferTypeFinishListener(AccTransferTypeList parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		parent.finish();
	}

}
