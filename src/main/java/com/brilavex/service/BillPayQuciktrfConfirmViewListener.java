/*
 * Click handler that passes the clicked view to BillPayQuciktrfConfirm.Pview, on the confirm
 * screen given when the handler was built.
 */
package com.brilavex.service;

import android.view.View;

class BillPayQuciktrfConfirmViewListener implements View.OnClickListener
{
	final BillPayQuciktrfConfirm billPayQuciktrfConfirm;
	BillPayQuciktrfConfirmViewListener(BillPayQuciktrfConfirm m)
	{
		billPayQuciktrfConfirm = m;
	}
	public void onClick(View v)
	{
		billPayQuciktrfConfirm.Pview(v);
	}

}
