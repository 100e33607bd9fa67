/*
 * Handles a tap on a beneficiary row by storing the row's position and BEN_CODE on the shared
 * adapter. It then shows a non-cancelable delete prompt whose Yes and No listeners read those
 * adapter fields back.
 */
package com.brilavex.service;

import android.app.AlertDialog;
import android.view.View;

import com.jalnolin.pugb.R;

import java.util.HashMap;

class BeneficiaryClickListener implements View.OnClickListener {
    final BeneficiaryAdapter adapter;

    BeneficiaryClickListener(BeneficiaryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            // The tag must hold the row position as decimal text, e.g. "3"; a missing or
            // non-numeric tag throws, and the outer catch ends the click with no dialog shown.
            this.adapter.selectedId = view.getTag().toString();
            this.adapter.selectedIndex = Integer.parseInt(this.adapter.selectedId);
            HashMap<String, String> map = (HashMap) this.adapter.items.get(this.adapter.selectedIndex);
            this.adapter.title = (String) map.get("BEN_CODE");
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
                builder.setMessage("Do you want to delete " + this.adapter.title + " beneficiary ?").setTitle(this.adapter.context.getResources().getString(R.string.app_name)).setCancelable(false).setPositiveButton("Yes", new DeleteYesListener(this));
                builder.setNegativeButton("No", new DeleteNoListener(this));
                builder.create().show();
            } catch (Exception e) {
            }
            // The dialog does not block, so this refresh runs right after it is shown, before the
            // user answers.
            this.adapter.notifyDataSetChanged();
        } catch (Exception e2) {
        }
    }
}
