/*
 * Puts GreenPinConfirm into its result state: it sets the static isValid flag, fills confirmGrid
 * from the static confirmDetails with a new ConfirmGridAdapter, then hides the confirm and
 * transaction PIN layouts and shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

/**
 * Shows the result grid and hides the confirm and TPIN parts.
 */
class GreenPinConfirmShowRunnable implements Runnable {

    final GreenPinConfirm confirm;

    GreenPinConfirmShowRunnable(GreenPinConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void run() {
        GreenPinConfirm.isValid = true;
        GreenPinConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirm.activity,
                GreenPinConfirm.confirmDetails, GreenPinConfirm.context));
        GreenPinConfirm.confirmLayout.setVisibility(View.GONE);
        GreenPinConfirm.tranPinLayout.setVisibility(View.GONE);
        GreenPinConfirm.resultLayout.setVisibility(View.VISIBLE);
    }
}
