/*
 * Forwards a click on the cheque status confirm screen to its Pview handler, passing the tapped
 * view.
 */
package com.brilavex.service;

import android.view.View;

class ChequeStatusConfirmClick
	implements View.OnClickListener
{
	final ChequeStatusConfirm confirm;

	ChequeStatusConfirmClick(ChequeStatusConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(View view)
	{
		this.confirm.Pview(view);
	}
}
