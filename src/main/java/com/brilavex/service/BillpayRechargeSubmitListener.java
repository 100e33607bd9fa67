/*
 * Submit handler that goes on to populateDate7 and then Pview only when a biller is chosen.
 */
package com.brilavex.service;

import android.view.View;

import com.jalnolin.pugb.R;

class BillpayRechargeSubmitListener implements View.OnClickListener
{
	final BillpayRecharge billpayRecharge;
	BillpayRechargeSubmitListener(BillpayRecharge m)
	{
		billpayRecharge = m;
	}
	public void onClick(View v)
	{
		if(BillpayRecharge.spnService.getSelectedItemPosition() > 0)
		{
			billpayRecharge.populateDate7();
			billpayRecharge.Pview(v);
		}
		else
		{
			// Position 0 means no biller was picked, so an alert with id 9 asks for one instead.
			billpayRecharge.showAlert(9, billpayRecharge.getResources().getString(R.string.app_name), "Select Biller/Payee");
		}
	}

}
