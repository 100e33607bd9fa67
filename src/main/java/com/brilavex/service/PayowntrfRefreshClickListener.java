/*
 * On click, rebuilds the confirm details on Payowntrf first and only then calls Pview with the
 * clicked view.
 */
package com.brilavex.service;

import android.view.View;

class PayowntrfRefreshClickListener implements View.OnClickListener {

    final Payowntrf payowntrf;

    PayowntrfRefreshClickListener(Payowntrf payowntrf) {
        this.payowntrf = payowntrf;
    }

    @Override
    public void onClick(View view) {
        payowntrf.buildConfirmDetails();
        payowntrf.Pview(view);
    }
}
