/*
 * Spinner listener that stores the chosen account number in ChequeStatus, clears any earlier
 * cheque entry and hides the cheque layout.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class ChequeStatusSpinnerListener implements Spinner.OnItemSelectedListener
{
	final ChequeStatus chequeStatus;
	ChequeStatusSpinnerListener(ChequeStatus m)
	{
		chequeStatus = m;
	}
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id)
	{
		String selected = String.valueOf(ChequeStatus.accountSpinner.getSelectedItemPosition()).trim();
		String accInfo = chequeStatus.accountSummaryByIndex.get(selected);
		String[] accDetails = accInfo.split("\\|");
		// The account number is the fourth '|' field, so each entry needs at least four fields.
		ChequeStatus.accountNumber = accDetails[3].toString();	
		ChequeStatus.chequeLayout.setVisibility(View.GONE);
		ChequeStatus.chequeNumberField.setText("");
		ChequeStatus.chequeNumLabel.setText("");
	}

}
