/*
 * On a beneficiary spinner selection, looks up the entry keyed by the selected position and fills
 * the beneficiary number, mobile and MMID views from its pipe-separated parts.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class Payp2ptrfSpinnerSelectListener implements Spinner.OnItemSelectedListener 
{
	final Payp2ptrf payp2ptrf;

	Payp2ptrfSpinnerSelectListener(Payp2ptrf Payp2ptrf){
		payp2ptrf = Payp2ptrf;
	}

	@Override
	public void onItemSelected(Spinner adapterView, View view,
			int i, long l) {
		// split drops trailing empty parts, so "A|B|" gives two items and reading index 2 throws.
		// A missing key throws NullPointerException.
		String[] accountParseArray=payp2ptrf.benfList.get(String.valueOf(Payp2ptrf.beneficiaryList.getSelectedItemPosition()).trim()).split("\\|");
		
		Payp2ptrf.innerBenfNo.setText(accountParseArray[0]);
		Payp2ptrf.benfMobileText.setText(accountParseArray[1]);
		Payp2ptrf.benfMmidText.setText(accountParseArray[2]);
	}
}
