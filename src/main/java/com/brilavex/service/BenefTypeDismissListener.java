/*
 * Negative-button handler for the activate or deactivate prompt; it only closes the dialog and
 * leaves the adapter's stored selection as it was.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BenefTypeDismissListener implements
		android.content.DialogInterface.OnClickListener {

	final BenefTypeItemClickListener parent;

	BenefTypeDismissListener(BenefTypeItemClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
