/*
 * Handles a delete tap on a biller row. It reads the row position from the tapped view's tag and
 * copies that row's fields into the adapter's shared selection fields. It then asks for
 * confirmation in a dialog that cannot be cancelled. The Yes and No handlers it attaches read
 * those fields later, so the fields must be set before the dialog shows.
 */
package com.brilavex.service;

import android.app.AlertDialog;
import android.view.View;

import com.jalnolin.pugb.R;

import java.util.HashMap;

class BillerDeleteClickListener implements View.OnClickListener {
    final BillerListAdapter bills;

    BillerDeleteClickListener(BillerListAdapter bills) {
        this.bills = bills;
    }

    @Override
    public void onClick(View v) {
        try {
            bills.selectedBiller = v.getTag().toString();
            // A tag that is not a whole number, or a position outside items, lands in the outer
            // catch and the tap does nothing.
            bills.selectedPosition = Integer.parseInt(bills.selectedBiller);
            HashMap<String, String> entry = bills.items.get(bills.selectedPosition);

            bills.billerLabel = entry.get("BILLS_SERVICE_CODE");
            bills.billerStatus = entry.get("BILLER_ACCOUNT_ID");
            bills.billerCode = entry.get("BILLER_SHORT_NAME");

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(bills.activity);
                builder.setMessage("Do you want to delete " + bills.billerCode + " ?")
                        .setTitle(bills.context.getResources().getString(R.string.app_name))
                        .setCancelable(false)
                        .setPositiveButton("Yes", new BillerDeleteConfirmListener(this));

                builder.setNegativeButton("No", new BillerDeleteCancelListener(this));
                AlertDialog alert = builder.create();
                alert.show();
            } catch (Exception e) {
            }

            bills.notifyDataSetChanged();

        } catch (Exception e) {
        }
    }
}
