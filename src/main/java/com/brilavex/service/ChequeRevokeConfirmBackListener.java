/*
 * Back handler that reopens ChequeRevoke with PAGE_TYPE "BACK". Along with the title, menu and
 * service fields, it carries the account and cheque numbers from ChequeRevokeConfirm's static
 * fields, then finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ChequeRevokeConfirmBackListener implements View.OnClickListener
{
	final ChequeRevokeConfirm chequeRevokeConfirm;
	ChequeRevokeConfirmBackListener(ChequeRevokeConfirm m)
	{
		chequeRevokeConfirm = m;
	}
	public void onClick(View v)
	{
		Intent i = new Intent(ChequeRevokeConfirm.appContext, ChequeRevoke.class);
		i.putExtra("TITLE", ChequeRevokeConfirm.title);
		i.putExtra("MTITLE", ChequeRevokeConfirm.menuTitle);
		i.putExtra("MENU_TYPE", ChequeRevokeConfirm.menuType);
		i.putExtra("SERVICE_CODE", ChequeRevokeConfirm.serviceCode);
		i.putExtra("ACNT_NUMBER", ChequeRevokeConfirm.accountNumber);
		i.putExtra("CHEQUE_NUMBER", ChequeRevokeConfirm.chequeNumber);
		// The "NEW" route in ChequeRevokeConfirmNewListener leaves out the account and cheque
		// numbers.
		i.putExtra("PAGE_TYPE", "BACK");
		chequeRevokeConfirm.startActivity(i);
		chequeRevokeConfirm.finish();
	}

}
