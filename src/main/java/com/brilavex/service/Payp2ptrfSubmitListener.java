/*
 * Submit handler that builds Payp2ptrf's confirm details before passing the clicked view to Pview.
 */
package com.brilavex.service;

import android.view.View;

class Payp2ptrfSubmitListener implements View.OnClickListener
{
	final Payp2ptrf payp2ptrf;
	Payp2ptrfSubmitListener(Payp2ptrf m)
	{
		payp2ptrf = m;
	}
	public void onClick(View v)
	{
		payp2ptrf.buildConfirmDetails();
		payp2ptrf.Pview(v);
	}

}
