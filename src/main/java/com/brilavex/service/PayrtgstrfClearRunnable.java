/*
 * Resets the OTP step on the confirm screen. It clears regenerateOtp, empties the OTP input and
 * shows the current otpRef in the reference text. Because it updates views, it belongs on the UI
 * thread.
 */
package com.brilavex.service;

class PayrtgstrfClearRunnable implements Runnable {
    final PayrtgstrfConfirm screen;

    PayrtgstrfClearRunnable(PayrtgstrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.regenerateOtp = false;
        PayrtgstrfConfirm.otpInput.setText("");
        PayrtgstrfConfirm.refNoText.setText(PayrtgstrfConfirm.otpRef);
    }
}
