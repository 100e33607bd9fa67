/*
 * On click, has ChequeRevoke gather its confirm details first, then calls its Pview method with
 * the clicked view.
 */
package com.brilavex.service;

import android.view.View;

class ChequeRevokeClickListener implements View.OnClickListener 
{
	final ChequeRevoke chequeRevoke;

	ChequeRevokeClickListener(ChequeRevoke ChequeRevoke){
		chequeRevoke = ChequeRevoke;
	}

	public void onClick(View view)
	{

		chequeRevoke.collectConfirmDetails();

		chequeRevoke.Pview(view);
	}
}
