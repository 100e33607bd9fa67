/*
 * Submit handler that has BillPayQuciktrf collect its confirm details first and then calls Pview,
 * so the details exist before Pview runs.
 */
package com.brilavex.service;

import android.view.View;

class BillPayQuciktrfSubmitListener implements View.OnClickListener
{
	final BillPayQuciktrf billPayQuciktrf;
	BillPayQuciktrfSubmitListener(BillPayQuciktrf m)
	{
		billPayQuciktrf = m;
	}
	public void onClick(View v)
	{
		billPayQuciktrf.collectConfirmDetails();
		billPayQuciktrf.Pview(v);
	}

}
