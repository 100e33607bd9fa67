/*
 * On click, reads the row index from the view's Integer tag, takes that row's SRN from the
 * adapter's items, and hands it to the TransactionHist context through handleResult.
 */
package com.brilavex.service;

import android.view.View;

import java.util.HashMap;

class TransactionHistClickListener implements View.OnClickListener {
    final TransactionHistoryAdapter adapter;

    TransactionHistClickListener(TransactionHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        try {
            int tag = (Integer)view.getTag();
            HashMap tranMap = (HashMap) this.adapter.items.get(tag);
            // String.valueOf turns a missing SRN into the text "null" rather than throwing.
            String selectedSRN = String.valueOf(tranMap.get("SRN"));
            ((TransactionHist) this.adapter.context).handleResult("SRN", selectedSRN);
        } catch (Exception e) {
        }
    }
}
