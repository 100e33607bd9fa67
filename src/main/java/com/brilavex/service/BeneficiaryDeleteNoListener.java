/*
 * Handles the negative button of the beneficiary delete dialog by dismissing the dialog and
 * leaving the adapter's stored selection as it is.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BeneficiaryDeleteNoListener
	implements DialogInterface.OnClickListener
{
	final BeneficiaryItemClickListener listener;

	BeneficiaryDeleteNoListener(BeneficiaryItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
