/*
 * Click handler that sets RegisterOtp's mode to "2" and then calls Pview with the clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class RegisterOtpOption2Listener implements View.OnClickListener {

    final RegisterOtp otp;

    RegisterOtpOption2Listener(RegisterOtp otp) {
        this.otp = otp;
    }

    @Override
    public void onClick(View view) {
        otp.mode = "2";
        otp.Pview(view);
    }
}
