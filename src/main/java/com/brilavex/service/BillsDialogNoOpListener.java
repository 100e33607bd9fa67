/*
 * Dialog button listener whose onClick performs no action, whichever button is pressed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BillsDialogNoOpListener implements DialogInterface.OnClickListener {
	private final BillsAdapter xContext;
	
	BillsDialogNoOpListener(BillsAdapter data) {
		this.xContext = data;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
}
