/*
 * Positive-button handler for the activate or deactivate prompt: it hands the beneficiary code,
 * name, action flag and row index kept on the adapter to startBeneficiaryAction.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BenefTypeConfirmListener implements
		android.content.DialogInterface.OnClickListener {

	final BenefTypeItemClickListener parent;

	BenefTypeConfirmListener(BenefTypeItemClickListener parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The third value is the action flag "1" or "2" set before the dialog opened, and the
		// index is sent as text.
		parent.parent.startBeneficiaryAction(parent.parent.beneficiaryCode,
				parent.parent.beneficiaryName, parent.parent.beneficiaryIfsc,
				String.valueOf(parent.parent.selectedIndex));

	}

}
