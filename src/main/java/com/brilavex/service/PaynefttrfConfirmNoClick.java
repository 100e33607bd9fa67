/*
 * Clears isRegenerating before calling Pview, so the confirm screen's handler runs with that flag
 * false.
 */
package com.brilavex.service;

import android.view.View;

class PaynefttrfConfirmNoClick
	implements View.OnClickListener
{
	final PaynefttrfConfirm confirm;

	PaynefttrfConfirmNoClick(PaynefttrfConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(View view)
	{
		this.confirm.isRegenerating = false;
		this.confirm.Pview(view);
	}
}
