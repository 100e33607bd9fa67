/*
 * Sets isRegenerating before calling Pview, so the confirm screen's handler runs with that flag
 * true.
 */
package com.brilavex.service;

import android.view.View;

class PaynefttrfConfirmYesClick implements View.OnClickListener
{
	final PaynefttrfConfirm confirm;

	PaynefttrfConfirmYesClick(PaynefttrfConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void onClick(View view)
	{
		confirm.isRegenerating = true;
		confirm.Pview(view);
	}
}
