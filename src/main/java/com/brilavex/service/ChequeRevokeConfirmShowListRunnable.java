/*
 * UI task that shows ChequeRevokeConfirm's result: it sets isNewRequest, rebinds the grid to
 * confirmDetails and leaves only the result layout visible.
 */
package com.brilavex.service;

import android.view.View;

class ChequeRevokeConfirmShowListRunnable implements Runnable
{
	final ChequeRevokeConfirm chequeRevokeConfirm;
	ChequeRevokeConfirmShowListRunnable(ChequeRevokeConfirm m)
	{
		chequeRevokeConfirm = m;
	}
	/**
	 * It changes views, so it has to run on the UI thread.
	 */
	public void run() 
	{
		ChequeRevokeConfirm.isNewRequest = true;
		ChequeRevokeConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(chequeRevokeConfirm.activity,
				ChequeRevokeConfirm.confirmDetails, ChequeRevokeConfirm.appContext));
		ChequeRevokeConfirm.confirmLayout.setVisibility(View.GONE);
		ChequeRevokeConfirm.tranPinLayout.setVisibility(View.GONE);
		ChequeRevokeConfirm.resultLayout.setVisibility(View.VISIBLE);
	}

}
