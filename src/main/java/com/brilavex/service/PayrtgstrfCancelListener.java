/*
 * Click handler that finishes the Payrtgstrf activity given to its constructor, so tapping its
 * view closes that screen.
 */
package com.brilavex.service;

import android.view.View;

/**
 * Cancel: closes the RTGS form.
 */
class PayrtgstrfCancelListener implements View.OnClickListener {

    final Payrtgstrf payrtgstrf;

    PayrtgstrfCancelListener(Payrtgstrf payrtgstrf) {
        this.payrtgstrf = payrtgstrf;
    }

    @Override
    public void onClick(View v) {
        payrtgstrf.finish();
    }
}
