/*
 * Switches the P2P transfer confirm screen to its result state: sets the static newPage flag,
 * fills confirmGrid with a ConfirmGridAdapter over confirmDetails, and leaves resultLayout as the
 * only visible layout of the four it sets.
 */
package com.brilavex.service;

import android.view.View;

class PayP2pTransferConfirmLoadTask implements Runnable {
    final Payp2utrfConfirm payp2utrfConfirm;

    PayP2pTransferConfirmLoadTask(Payp2utrfConfirm payp2utrfConfirm) {
        this.payp2utrfConfirm = payp2utrfConfirm;
    }

    @Override
    public void run() {
        Payp2utrfConfirm.newPage = true;
        Payp2utrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(this.payp2utrfConfirm.activity, Payp2utrfConfirm.confirmDetails, Payp2utrfConfirm.appContext61));
        Payp2utrfConfirm.confirmLayout.setVisibility(View.GONE);
        Payp2utrfConfirm.tranPinLayout.setVisibility(View.GONE);
        Payp2utrfConfirm.resultLayout.setVisibility(View.VISIBLE);
        Payp2utrfConfirm.transactionLayout.setVisibility(View.GONE);
    }
}
