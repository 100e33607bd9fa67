package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

/**
 * Fills the beneficiary fields from the selected entry.
 */
class Payp2atrfDetailsSpinnerListener implements Spinner.OnItemSelectedListener {

	final Payp2atrf payp2atrf;

	Payp2atrfDetailsSpinnerListener(Payp2atrf layoutContainer) {
		payp2atrf = layoutContainer;

	}

	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id) {
		String beneficiary = (String) this.payp2atrf.beneficiaryDetails
				.get(String.valueOf(Payp2atrf.beneficiarySpinner.getSelectedItemPosition()).trim());
		// The entry needs at least five '|'-separated fields, in this order: id, account, IFSC,
		// bank, branch. Trailing empty fields are kept by split, so an empty branch is read as "".
		String[] temp3 = beneficiary.split("\\|", -1);

		Payp2atrf.beneficiaryHidden.setText((String) temp3[0]);
		Payp2atrf.beneficiaryAccountView.setText((String) temp3[1]);

		Payp2atrf.ifscView.setText((String) temp3[2]);

		// The bank and branch are kept in static fields rather than shown.
		Payp2atrf.bankName = (String) temp3[3];
		Payp2atrf.branchName = (String) temp3[4];

	}

}
