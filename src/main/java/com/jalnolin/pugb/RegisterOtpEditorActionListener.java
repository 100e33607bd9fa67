/*
 * Submits RegisterOtp with mode "1" when the keyboard's Done action fires in the attached text
 * field; other editor actions are ignored.
 */
package com.jalnolin.pugb;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class RegisterOtpEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterOtp otp;

    RegisterOtpEditorActionListener(RegisterOtp otp) {
        this.otp = otp;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE) {
            otp.mode = "1";
            otp.Pview(textView);
        }
        // Returning false leaves the action unconsumed, so the default Done handling still runs.
        return false;
    }
}
