/*
 * Click handler that clears Payp2ptrfConfirm's regenerate flag before calling Pview, so Pview sees
 * false.
 */
package com.brilavex.service;

import android.view.View;

class Payp2ptrfConfirmClearFlagListener implements View.OnClickListener
{
	final Payp2ptrfConfirm payp2ptrfConfirm;
	Payp2ptrfConfirmClearFlagListener(Payp2ptrfConfirm m)
	{
		payp2ptrfConfirm = m;
	}
	public void onClick(View v)
	{
		payp2ptrfConfirm.regenerate =false;
		payp2ptrfConfirm.Pview(v);
	}

}
