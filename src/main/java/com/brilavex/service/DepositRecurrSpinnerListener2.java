/*
 * On each spinner selection, stores the second "|"-separated field of the chosen scheme entry in
 * DepositRecurr's static schemeCode.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class DepositRecurrSpinnerListener2 implements Spinner.OnItemSelectedListener {
	final DepositRecurr depositRecurr;

	DepositRecurrSpinnerListener2(DepositRecurr depositRecurr) {
		this.depositRecurr = depositRecurr;
	}

	@Override
	public void onItemSelected(Spinner view, View item, int position, long id) {
		// The map key is the spinner position as a string, so position 2 looks up "2", and an
		// entry "A|B" yields "B".
		DepositRecurr.schemeCode = ((String) depositRecurr.schemeInfoByIndex.get(String
				.valueOf(DepositRecurr.schemeSpinner.getSelectedItemPosition()).trim())).split("\\|")[1];
	}
}
