/*
 * Fills the beneficiary field and the aadharNumView label from the pipe-separated record keyed by
 * the selected beneficiary position as text.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class Payp2utrfSecondSpinnerListener
	implements Spinner.OnItemSelectedListener
{
	final Payp2utrf payp2utrf;

	Payp2utrfSecondSpinnerListener(Payp2utrf payp2utrf)
	{
		this.payp2utrf = payp2utrf;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int position, long id)
	{
		// The record must hold at least two fields, or reading parts[1] throws.
		String[] parts = this.payp2utrf.beneficiaryDetails.get(String.valueOf(Payp2utrf.beneficiarySpinner.getSelectedItemPosition()).trim()).split("\\|");
		Payp2utrf.beneficiaryEdit.setText(parts[0]);
		Payp2utrf.aadharNumView.setText(parts[1]);
	}
}
