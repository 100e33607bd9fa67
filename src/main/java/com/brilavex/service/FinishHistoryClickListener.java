/*
 * A dialog button handler that finishes the TransactionHist screen it was built with, whichever
 * button was pressed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class FinishHistoryClickListener implements DialogInterface.OnClickListener {
	
	final TransactionHist history;
	
	FinishHistoryClickListener(TransactionHist transactionHist) {
		this.history = transactionHist;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.history.finish();
	}
}
