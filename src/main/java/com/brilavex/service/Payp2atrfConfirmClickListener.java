/*
 * Passes a tap to the confirm screen's Pview with regenerateOtp switched on.
 */
package com.brilavex.service;

import android.view.View;

class Payp2atrfConfirmClickListener implements View.OnClickListener {
    final Payp2atrfConfirm confirm;

    Payp2atrfConfirmClickListener(Payp2atrfConfirm payp2atrfConfirm) {
        this.confirm = payp2atrfConfirm;
    }

    @Override
    public void onClick(View v) {
        // Set before the call so that Pview sees the flag as true for this click.
        this.confirm.regenerateOtp = true;
        this.confirm.Pview(v);
    }
}
