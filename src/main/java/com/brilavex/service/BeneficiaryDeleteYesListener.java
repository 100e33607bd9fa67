/*
 * Confirms the beneficiary delete dialog by running the adapter's action on the selection that the
 * row click stored on the adapter.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class BeneficiaryDeleteYesListener
	implements DialogInterface.OnClickListener
{
	final BeneficiaryItemClickListener listener;

	BeneficiaryDeleteYesListener(BeneficiaryItemClickListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		BeneficiaryListAdapter adapter = this.listener.adapter;
		// The selected row index is passed as a decimal string, after the code, name and the fixed
		// third value.
		adapter.startBeneficiaryAction(adapter.beneficiaryCode, adapter.beneficiaryName, adapter.beneficiaryIfsc, String.valueOf(adapter.selectedIndex));
	}
}
