/*
 * Click handler that sets RegisterOtp's mode to "1" and then calls Pview with the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class RegisterOtpOption1Listener implements View.OnClickListener {

    final RegisterOtp otp;

    RegisterOtpOption1Listener(RegisterOtp otp) {
        this.otp = otp;
    }

    @Override
    public void onClick(View view) {
        otp.mode = "1";
        otp.Pview(view);
    }
}
