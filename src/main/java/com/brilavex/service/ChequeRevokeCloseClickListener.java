/*
 * Closes the ChequeRevoke activity by calling its finish method whenever the attached view is
 * clicked.
 */
package com.brilavex.service;

import android.view.View;

class ChequeRevokeCloseClickListener implements View.OnClickListener 
{
	final ChequeRevoke chequeRevoke;

	ChequeRevokeCloseClickListener(ChequeRevoke ChequeRevoke){
		chequeRevoke = ChequeRevoke;
	}

	public void onClick(View view)
	{
		chequeRevoke.finish();
	}
}
