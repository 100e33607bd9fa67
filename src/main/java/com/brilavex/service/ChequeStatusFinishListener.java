/*
 * Click handler that closes the ChequeStatus screen held in owningClass by calling finish.
 */
package com.brilavex.service;

import android.view.View;

class ChequeStatusFinishListener implements android.view.View.OnClickListener {

	final ChequeStatus owningClass;

	ChequeStatusFinishListener(ChequeStatus owningClass) {
		super();
		this.owningClass = owningClass;
	}

	@Override
	public void onClick(View view) {
		owningClass.finish();
	}

}
