/*
 * Spinner listener that fills in Paynefttrf's beneficiary account, IFSC and hidden field, and
 * stores the bank and branch names, for the chosen beneficiary.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class PaynefttrfDetailsSpinnerListener implements Spinner.OnItemSelectedListener
{
	final Paynefttrf paynefttrf;
	PaynefttrfDetailsSpinnerListener(Paynefttrf m)
	{
		paynefttrf = m;
	}
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id)
	{
		String selected = String.valueOf(Paynefttrf.beneficiarySpinner.getSelectedItemPosition()).trim();
		String benefInfo = paynefttrf.beneficiaryDetailsMap.get(selected);
		// Each entry needs five '|' fields in this order: account, IFSC, hidden-field value, bank
		// name and branch name; a shorter entry throws at the first missing index.
		String[] benefDetails = benefInfo.split("\\|");
		Paynefttrf.beneficiaryAccountView.setText(benefDetails[0].toString());
		Paynefttrf.ifscCodeView.setText(benefDetails[1].toString());
		Paynefttrf.beneficiaryHiddenEdit.setText(benefDetails[2].toString());
		Paynefttrf.bankName=benefDetails[3].toString();
		Paynefttrf.branchName=benefDetails[4].toString();
	}

}
