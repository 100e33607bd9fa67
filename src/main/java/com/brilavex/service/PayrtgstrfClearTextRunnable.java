/*
 * Empties the confirm screen's static OTP input; because it updates a view, it belongs on the UI
 * thread.
 */
package com.brilavex.service;

class PayrtgstrfClearTextRunnable implements Runnable {
    final PayrtgstrfConfirm screen;

    PayrtgstrfClearTextRunnable(PayrtgstrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        PayrtgstrfConfirm.otpInput.setText("");
    }
}
