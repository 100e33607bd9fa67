/*
 * Spinner listener for the biller list. A real choice stores the service and requests LIST2 data
 * for that biller; position 0 instead posts BillpayRechargeHideRunnable to the UI thread.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class BillpayRechargeBillerSpinnerListener implements Spinner.OnItemSelectedListener
{
	final BillpayRecharge billpayRecharge;
	BillpayRechargeBillerSpinnerListener(BillpayRecharge m)
	{
		billpayRecharge =m;
	}
	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id)
	{
		if(BillpayRecharge.spnService.getSelectedItemPosition() > 0)
		{
			String selected = String.valueOf(BillpayRecharge.spnService.getSelectedItemPosition()).trim();
			String payeeInfo = billpayRecharge.serviceGroupList.get(selected);
			// Each entry is "service|billerId", so "Power|17" stores "Power" and sends serviceCode
			// followed by "|17".
			String[] payeeDetails = payeeInfo.split("\\|");
			String bId = payeeDetails[1].toString();
			billpayRecharge.service = payeeDetails[0].toString();
			billpayRecharge.runServiceTask("LIST2", billpayRecharge.serviceCode+"|"+bId);
		}
		else
		{
			billpayRecharge.activity.runOnUiThread(new BillpayRechargeHideRunnable(this));
		}
	}

}
