/*
 * Switches DepositRecurrConfirm to its result view. It sets the static newRequest flag, binds
 * confirmDetails to the details grid, hides the confirm and PIN layouts and shows the result
 * layout. It touches views, so it must run on the UI thread.
 */
package com.brilavex.service;

import android.view.View;

class ConfirmResultUpdater implements Runnable {
    final DepositRecurrConfirm screen;

    ConfirmResultUpdater(DepositRecurrConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        DepositRecurrConfirm.newRequest = true;
        DepositRecurrConfirm.detailsGrid.setAdapter(new ConfirmGridAdapter(screen.activity, DepositRecurrConfirm.confirmDetails, DepositRecurrConfirm.appContext));
        DepositRecurrConfirm.confirmLayout.setVisibility(View.GONE);
        DepositRecurrConfirm.pinLayout.setVisibility(View.GONE);
        DepositRecurrConfirm.resultLayout.setVisibility(View.VISIBLE);
    }
}
