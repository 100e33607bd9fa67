/*
 * Handles a dialog button by finishing the activity held by the beneficiary list adapter, which
 * closes that screen.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BeneficiaryDialogFinishListener
	implements DialogInterface.OnClickListener
{
	final BeneficiaryListAdapter adapter;

	BeneficiaryDialogFinishListener(BeneficiaryListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.adapter.activity.finish();
	}
}
