/*
 * Selection listener for the bill-pay add screen. Once the biller spinner is past position 0, it
 * resolves the category and biller codes from the screen's index maps, stores the biller code in
 * pendingCode and starts a "LIST2" load with "category|biller". At position 0 it posts
 * ClearAddFormTask to the UI thread instead.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class BillpayAccountSelectListener implements Spinner.OnItemSelectedListener {
	final BillpayAdd billpay;

	BillpayAccountSelectListener(BillpayAdd billpayadd) {
		billpay = billpayadd;
	}

	@Override
	public void onItemSelected(Spinner spinner, View view, int i, long l) {
		if (BillpayAdd.billerSpinner.getSelectedItemPosition() > 0) {
			// Both maps are keyed by spinner position as a string and hold pipe-joined values, and
			// taking index 1 of the split keeps the second field, so key "2" holding "Name|B07"
			// yields "B07"; a value with no pipe throws ArrayIndexOutOfBoundsException.
			String categoryCode = ((String) billpay.categoryByIndex.get(String.valueOf(
					BillpayAdd.categorySpinner.getSelectedItemPosition())
					.trim())).split("\\|")[1];
			String billerCode = ((String) billpay.billerByIndex.get(String.valueOf(
					BillpayAdd.billerSpinner.getSelectedItemPosition()).trim()))
					.split("\\|")[1];
			billpay.pendingCode = ((String) billpay.billerByIndex.get(String.valueOf(
					BillpayAdd.billerSpinner.getSelectedItemPosition()).trim()))
					.split("\\|")[1];
			billpay.startLoadTask("LIST2", (new StringBuilder())
					.append(categoryCode).append("|").append(billerCode)
					.toString());
		} else {
			billpay.activity.runOnUiThread(new ClearAddFormTask(this));
		}
	}
}
