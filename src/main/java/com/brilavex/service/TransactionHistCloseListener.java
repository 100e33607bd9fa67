/*
 * Close button handler that finishes the TransactionHist activity, returning to the screen below
 * it on the back stack.
 */
package com.brilavex.service;

import android.view.View;

class TransactionHistCloseListener implements View.OnClickListener {
    final TransactionHist transactionHist;

    TransactionHistCloseListener(TransactionHist transactionHist) {
        this.transactionHist = transactionHist;
    }

    @Override
    public void onClick(View v) {
        this.transactionHist.finish();
    }
}
