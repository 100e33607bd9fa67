/*
 * Submit handler that builds Paynefttrf's confirm details before calling Pview with the clicked
 * view.
 */
package com.brilavex.service;

import android.view.View;

class PaynefttrfSubmitListener implements View.OnClickListener
{
	final Paynefttrf paynefttrf;
	PaynefttrfSubmitListener(Paynefttrf m)
	{
		paynefttrf = m;
	}
	public void onClick(View v)
	{
		paynefttrf.buildConfirmDetails();
		paynefttrf.Pview(v);
	}

}
