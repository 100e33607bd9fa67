/*
 * A dialog button handler that finishes the activity held by the given BeneficiaryAdapter,
 * whichever button was pressed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class ParentFinishClickListener implements DialogInterface.OnClickListener {
	
	final BeneficiaryAdapter adapter;
	
	ParentFinishClickListener(BeneficiaryAdapter beneficiaryAdapter) {
		this.adapter = beneficiaryAdapter;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.adapter.activity.finish();
	}
}
