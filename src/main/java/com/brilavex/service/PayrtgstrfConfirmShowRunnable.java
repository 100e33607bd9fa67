/*
 * Switches the confirm screen to its result view. It sets newPageFlag, binds confirmDetails to the
 * grid through ConfirmGridAdapter, hides the confirm, transaction PIN and transaction layouts, and
 * shows the result layout.
 */
package com.brilavex.service;

import android.view.View;

class PayrtgstrfConfirmShowRunnable implements Runnable {
    final PayrtgstrfConfirm screen;

    PayrtgstrfConfirmShowRunnable(PayrtgstrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        PayrtgstrfConfirm.newPageFlag = true;
        // The adapter is set before the layouts change, so the grid is already filled when the
        // result layout becomes visible.
        PayrtgstrfConfirm.confirmGrid
                .setAdapter(new ConfirmGridAdapter(screen.activity,
                        PayrtgstrfConfirm.confirmDetails, PayrtgstrfConfirm.appContext62));
        PayrtgstrfConfirm.confirmLayout.setVisibility(View.GONE);
        PayrtgstrfConfirm.tranPinLayout.setVisibility(View.GONE);
        PayrtgstrfConfirm.resultLayout.setVisibility(View.VISIBLE);
        PayrtgstrfConfirm.tranLayout.setVisibility(View.GONE);
    }
}
