/*
 * On click, clears isRegeneratingOtp and then calls Pview on the same screen. The flag is
 * therefore already false during that call.
 */
package com.brilavex.service;

import android.view.View;

class PayowntrfConfirmRejectListener implements View.OnClickListener {

    final PayowntrfConfirm payowntrfConfirm;

    PayowntrfConfirmRejectListener(PayowntrfConfirm confirm) {
        this.payowntrfConfirm = confirm;
    }

    @Override
    public void onClick(View view) {
        this.payowntrfConfirm.isRegeneratingOtp = false;
        this.payowntrfConfirm.Pview(view);
    }
}
