/*
 * Click handler that sets Payp2ptrfConfirm's regenerate flag before calling Pview, so Pview sees
 * true.
 */
package com.brilavex.service;

import android.view.View;

class Payp2ptrfConfirmSetFlagListener implements View.OnClickListener
{
	final Payp2ptrfConfirm payp2ptrfConfirm;
	Payp2ptrfConfirmSetFlagListener(Payp2ptrfConfirm m)
	{
		payp2ptrfConfirm = m;
	}
	public void onClick(View v)
	{
		payp2ptrfConfirm.regenerate =true;
		payp2ptrfConfirm.Pview(v);
	}

}
