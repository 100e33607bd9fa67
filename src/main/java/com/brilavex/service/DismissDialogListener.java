/*
 * A dialog button handler whose only action is to dismiss the dialog that was clicked, whichever
 * button it was.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final MmidDeleteClickListener listener;
	
	DismissDialogListener(MmidDeleteClickListener deleteListener) {
		this.listener = deleteListener;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
