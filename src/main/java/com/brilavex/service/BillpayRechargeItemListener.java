/*
 * Click handler that reads a row index from the clicked view's tag and shows the matching
 * remidersArray entry through showAlert with type 9, titled with the app name.
 */
package com.brilavex.service;

import android.view.View;

import com.jalnolin.pugb.R;

class BillpayRechargeItemListener implements
		android.view.View.OnClickListener {

	final BillpayRecharge parent;

	BillpayRechargeItemListener(BillpayRecharge parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		try {
			String position = view.getTag().toString();
			if (null != position) {
				// E.g. a tag of "2" shows remidersArray[2].
				int pos = Integer.parseInt(position);
				parent.showAlert(9, parent.getResources().getString(
						R.string.app_name), parent.remidersArray[pos]);
			}
		} catch (Exception e) {
		}

	}

}
