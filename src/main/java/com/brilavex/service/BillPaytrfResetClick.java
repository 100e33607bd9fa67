/*
 * When reset is tapped, runs collectConfirmDetails and then Pview on the bill payment screen, in
 * that order.
 */
package com.brilavex.service;

import android.view.View;

class BillPaytrfResetClick
	implements View.OnClickListener
{
	final BillPaytrf paytrf;

	BillPaytrfResetClick(BillPaytrf paytrf)
	{
		this.paytrf = paytrf;
	}

	@Override
	public void onClick(View view)
	{
		this.paytrf.collectConfirmDetails();
		this.paytrf.Pview(view);
	}
}
