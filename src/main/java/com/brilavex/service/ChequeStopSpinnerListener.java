/*
 * Keeps ChequeStop.accountNumber in step with the account spinner by taking the first
 * pipe-separated field of the record keyed by the selected position as text.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class ChequeStopSpinnerListener
	implements Spinner.OnItemSelectedListener
{
	final ChequeStop stop;

	ChequeStopSpinnerListener(ChequeStop stop)
	{
		this.stop = stop;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
		ChequeStop.accountNumber = this.stop.accountSummaries.get(String.valueOf(ChequeStop.accountSpinner.getSelectedItemPosition()).trim()).split("\\|")[0];
	}
}
