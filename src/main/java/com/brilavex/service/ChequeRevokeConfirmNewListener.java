/*
 * Click handler that starts a fresh ChequeRevoke request with PAGE_TYPE "NEW", passing only the
 * title, menu title, menu type and service code, then finishes ChequeRevokeConfirm so Back skips
 * it.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ChequeRevokeConfirmNewListener implements View.OnClickListener
{
	final ChequeRevokeConfirm chequeRevokeConfirm;
	ChequeRevokeConfirmNewListener(ChequeRevokeConfirm m)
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
		i.putExtra("PAGE_TYPE", "NEW");
		chequeRevokeConfirm.startActivity(i);
		chequeRevokeConfirm.finish();
	}

}
