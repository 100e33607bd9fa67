/*
 * Click handler that sets GreenPinConfirm.regenerate to true before calling Pview with the clicked
 * view.
 */
package com.brilavex.service;

import android.view.View;

class GreenPinEnableClickListener implements android.view.View.OnClickListener {

    final GreenPinConfirm confirm;

    GreenPinEnableClickListener(GreenPinConfirm greenpinconfirm) {
        confirm = greenpinconfirm;
    }

    @Override
    public void onClick(View view) {
        confirm.regenerate = true;
        confirm.Pview(view);
    }
}
