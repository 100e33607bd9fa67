package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class QPayp2atrfSpinnerListener implements Spinner.OnItemSelectedListener 
{
	final QPayp2atrf payp2atrf;

	QPayp2atrfSpinnerListener(QPayp2atrf QPayp2atrf){
		payp2atrf = QPayp2atrf;
	}

	@Override
	public void onItemSelected(Spinner adapterView, View view,
			int i, long l) {
				
		// The map is keyed by the selected position as a string, and its value is
		// "account|balance". A missing key throws here; an empty balance is kept as "".
		String[] accountParseArray=payp2atrf.accountNumberBalance.get(String.valueOf(QPayp2atrf.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
		
		QPayp2atrf.fromAccount.setText(accountParseArray[0]);
			
		// A leading minus colors the balance red, otherwise blue. An empty balance keeps the
		// previous color. For example, "123|-50.00" shows -50.00 in red.
		if(accountParseArray[1]!=null && !accountParseArray[1].equalsIgnoreCase("")){
			if(accountParseArray[1].substring(0,1).equalsIgnoreCase("-")){
				QPayp2atrf.balanceAmountView.setTextColor(Color.rgb(202,2,30));
			}
			else{
				QPayp2atrf.balanceAmountView.setTextColor(Color.rgb(1,19,126));
			}
		}
		QPayp2atrf.balanceAmountView.setText(accountParseArray[1]);
	}
}
