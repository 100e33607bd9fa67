/*
 * Row click handler for the bills list. The clicked view's tag holds the row index, which picks
 * the bill map whose fields are passed to submitBills.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;

class BillerSelectClickListener implements OnClickListener {
	private final BillsAdapter xContext;
	
	BillerSelectClickListener(BillsAdapter data) {
		this.xContext = data;
	}
	public void onClick(View view) {
		this.xContext.statusText = view.getTag().toString();
		// The tag text must parse as an int within the bounds of items. A tag of "2" selects
		// items.get(2), and a non-numeric tag throws NumberFormatException.
		this.xContext.selectedPosition = Integer.parseInt(this.xContext.statusText);
		HashMap<String, String> itemData = this.xContext.items.get(this.xContext.selectedPosition);
		this.xContext.submitBills(itemData.get("BILLER_SHORT_NAME"),itemData.get("BILLS_DUE_DATE"),itemData.get("BILLS_SERVICE_NAME"),itemData.get("BILLS_NUMBER"),itemData.get("BILLER_ID"),itemData.get("BILLER_ACCOUNT_ID"),itemData.get("BILLS_AMOUNT"),itemData.get("BILL_ID"),itemData.get("BILLS_DATE"));
	}
}
