/*
 * Opens a biller's bills when its row is tapped. The tag holds the row position as text; that
 * position selects the entry whose service code and account id are stored on the adapter and
 * passed to viewBills.
 */
package com.brilavex.service;

import android.view.View;

import java.util.HashMap;

class BillerItemClickListener implements View.OnClickListener {
    final BillerListAdapter bills;

    BillerItemClickListener(BillerListAdapter bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        bills.selectedBiller = v.getTag().toString();
        bills.selectedPosition = Integer.parseInt(bills.selectedBiller);
        HashMap<String, String> entry = bills.items.get(bills.selectedPosition);

        bills.billerLabel = entry.get("BILLS_SERVICE_CODE");
        bills.billerStatus = entry.get("BILLER_ACCOUNT_ID");

        bills.viewBills(bills.billerLabel, bills.billerStatus);
    }
}
