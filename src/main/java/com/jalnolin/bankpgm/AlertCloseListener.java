/*
 * Dialog button listener that finishes the static AlertActivity.activity instance, not the stored
 * owner; the button index is ignored.
 */
package com.jalnolin.bankpgm;

import android.content.DialogInterface;

class AlertCloseListener implements DialogInterface.OnClickListener {
	final AlertActivity owner;
	AlertCloseListener(AlertActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertActivity.activity.finish();
	}

}
