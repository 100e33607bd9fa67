/*
 * Click listener that closes the Payowntrf screen by calling finish on the instance passed to it.
 */
package com.brilavex.service;

import android.view.View;

class PayowntrfCloseListener implements View.OnClickListener {

    final Payowntrf payowntrf;

    PayowntrfCloseListener(Payowntrf payowntrf) {
        this.payowntrf = payowntrf;
    }

    @Override
    public void onClick(View view) {
        payowntrf.finish();
    }
}
