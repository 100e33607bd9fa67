/*
 * Click handler that sets GreenPinConfirm.regenerate to false before calling Pview with the
 * clicked view.
 */
package com.brilavex.service;

import android.view.View;

class GreenPinDisableClickListener implements android.view.View.OnClickListener {

    final GreenPinConfirm confirm;

    GreenPinDisableClickListener(GreenPinConfirm greenpinconfirm) {
        confirm = greenpinconfirm;
    }

    @Override
    public void onClick(View view) {
        confirm.regenerate = false;
        confirm.Pview(view);
    }
}
