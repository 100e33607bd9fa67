/*
 * Click handler that flags the confirm screen as regenerating an OTP and then hands the clicked
 * view to its Pview.
 */
package com.brilavex.service;

import android.view.View;

/**
 * Asks the server for a new OTP.
 */
class PayowntrfRegenerateOtpListener implements View.OnClickListener {

    final PayowntrfConfirm confirm;

    PayowntrfRegenerateOtpListener(PayowntrfConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        // The flag is set before Pview runs, so it is already in place during that call.
        confirm.isRegeneratingOtp = true;
        confirm.Pview(v);
    }
}
