package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class Payp2ptrfSpinnerListener implements Spinner.OnItemSelectedListener 
{
	final Payp2ptrf payp2ptrf;

	Payp2ptrfSpinnerListener(Payp2ptrf Payp2ptrf){
		payp2ptrf = Payp2ptrf;
	}

	@Override
	public void onItemSelected(Spinner adapterView, View view,
			int i, long l) {
				
		// The map is keyed by the selected position as a string, and its value is
		// "account|balance". A missing key throws here; an empty balance is kept as "".
		String[] accountParseArray=payp2ptrf.frmacList.get(String.valueOf(Payp2ptrf.fromAccountList.getSelectedItemPosition()).trim()).split("\\|", -1);
		
		Payp2ptrf.innerFromAc.setText(accountParseArray[0]);
			
		// A leading minus colors the balance red, otherwise blue. An empty balance keeps the
		// previous color. For example, "123|-50.00" shows -50.00 in red.
		if(accountParseArray[1]!=null && !accountParseArray[1].equalsIgnoreCase("")){
			if(accountParseArray[1].substring(0,1).equalsIgnoreCase("-")){
				Payp2ptrf.balanceText.setTextColor(Color.rgb(202,2,30));
			}
			else{
				Payp2ptrf.balanceText.setTextColor(Color.rgb(1,19,126));
			}
		}
		Payp2ptrf.balanceText.setText(accountParseArray[1]);
	}
}
