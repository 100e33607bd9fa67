/*
 * Closes the bill payment screen by finishing its activity when the back button is tapped.
 */
package com.brilavex.service;

import android.view.View;

class BillPaytrfBackClick
	implements View.OnClickListener
{
	final BillPaytrf paytrf;

	BillPaytrfBackClick(BillPaytrf paytrf)
	{
		this.paytrf = paytrf;
	}

	@Override
	public void onClick(View view)
	{
		this.paytrf.finish();
	}
}
