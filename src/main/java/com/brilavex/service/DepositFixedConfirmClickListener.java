/*
 * Forwards a tap, with the tapped view, to the confirm screen's Pview method, which does the
 * confirm handling.
 */
package com.brilavex.service;

import android.view.View;

class DepositFixedConfirmClickListener implements View.OnClickListener {
    final DepositFixedConfirm confirm;

    DepositFixedConfirmClickListener(DepositFixedConfirm depositFixedConfirm) {
        this.confirm = depositFixedConfirm;
    }

    @Override
    public void onClick(View v) {
        this.confirm.Pview(v);
    }
}
