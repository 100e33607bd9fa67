/*
 * Spinner listener that stores the chosen source account number in BillpayRecharge and shows its
 * balance after the rs string, coloured by the balance's sign.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.jalnolin.pugb.R;
import com.rey.material.widget.Spinner;

class BillpayRechargeAmountSpinnerListener implements Spinner.OnItemSelectedListener
{
	final BillpayRecharge billpayRecharge;
	BillpayRechargeAmountSpinnerListener(BillpayRecharge m)
	{
		billpayRecharge = m;
	}
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id)
	{
		String selected = String.valueOf(BillpayRecharge.spnFromAccount.getSelectedItemPosition()).trim();
		String accInfo = billpayRecharge.accountList.get(selected);
		// Without a limit, split drops trailing empty fields, so "123|SB|" gives only two parts;
		// the length checks below guard index 2.
		String[] accDetails = accInfo.split("\\|");
		billpayRecharge.accountNo = accDetails[0].toString();	
		if((accDetails.length > 2)&&(accDetails[2] != null)&&(!accDetails[2].equalsIgnoreCase("")))
		{
			if(accDetails[2].substring(0, 1).equalsIgnoreCase("-"))
				billpayRecharge.tvBalanceAmount.setTextColor(Color.rgb(202,2,30));
			else
				billpayRecharge.tvBalanceAmount.setTextColor(Color.rgb(1,19,126));
		}
		// When there is no third field, the view shows only the prefix and a space.
		billpayRecharge.tvBalanceAmount.setText(billpayRecharge.getResources().getString(R.string.rs)+" "+(accDetails.length > 2 ? accDetails[2] : ""));
	}

}
