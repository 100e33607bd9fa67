/*
 * Dialog button handler that ends the EmailRegister flow by calling finish on the activity that
 * EmailRegister holds.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class EmailRegisterFinishListener implements
		android.content.DialogInterface.OnClickListener {

	final EmailRegister parent;

	EmailRegisterFinishListener(EmailRegister parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		parent.activity.finish();
	}
}
