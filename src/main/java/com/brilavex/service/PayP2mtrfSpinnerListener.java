/*
 * Looks up beneficiaryDetails under the spinner's current position as a string key and splits the
 * entry on "|". Parts 0, 1 and 2 go to beneficiaryHidden, merchantMobileView and merchantMmidView,
 * so "A|B|C" fills all three. An entry with fewer than three parts throws
 * ArrayIndexOutOfBoundsException.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

// Fills the hidden beneficiary, mobile and MMID fields from the selected spinner entry.
class PayP2mtrfSpinnerListener implements Spinner.OnItemSelectedListener {
	final Payp2mtrf screen;

    PayP2mtrfSpinnerListener(Payp2mtrf payp2mtrf) {
		screen = payp2mtrf;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id) {
    	  String[] dtl_ary = screen.beneficiaryDetails.get(String.valueOf(Payp2mtrf.beneficiarySpinner.getSelectedItemPosition()).trim()).split("\\|");
          Payp2mtrf.beneficiaryHidden.setText(dtl_ary[0]);
          Payp2mtrf.merchantMobileView.setText(dtl_ary[1]);
          Payp2mtrf.merchantMmidView.setText(dtl_ary[2]);
    }
}
