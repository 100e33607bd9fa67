/*
 * UI-thread task that switches a StandingInstConfirm screen to its result view. It marks a new
 * transaction, rebinds the details grid to the screen's current details list, hides the confirm
 * and PIN layouts and shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

class ConfirmResultsUpdater implements Runnable {

    final StandingInstConfirm confirm;

    ConfirmResultsUpdater(StandingInstConfirm Confirm) {
        this.confirm = Confirm;
    }

    @Override
    public void run() {
        confirm.newTransaction = true;
        // A new adapter is built here because the details list may have been refilled with result
        // rows since the grid was first bound.
        confirm.detailsGrid.setAdapter(new ConfirmGridAdapter(confirm.activity, confirm.details, confirm.context));
        confirm.confirmLayout.setVisibility(View.GONE);
        confirm.tranPinLayout.setVisibility(View.GONE);
        confirm.resultLayout.setVisibility(View.VISIBLE);
    }
}
