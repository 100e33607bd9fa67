/*
 * Forwards clicks on the attached view to ChequeRevokeConfirm's Pview method, passing the clicked
 * view unchanged.
 */
package com.brilavex.service;

import android.view.View;

class ChequeRevokeConfirmClickListener implements View.OnClickListener 
{
	final ChequeRevokeConfirm confirm;

	ChequeRevokeConfirmClickListener(ChequeRevokeConfirm ChequeRevokeConfirm){
		confirm = ChequeRevokeConfirm;
	}

	public void onClick(View view) {
	
		confirm.Pview(view);
	}
}
