/*
 * Empties the OTP input of RegisterOtp and focuses it for a new entry; exceptions are caught and
 * ignored.
 */
package com.jalnolin.pugb;

class RegisterOtpClearRunnable implements Runnable {

    final RegisterOtp otp;

    RegisterOtpClearRunnable(RegisterOtp otp) {
        this.otp = otp;
    }

    @Override
    public void run() {
        try {
            otp.otpInput.setText("");
            otp.otpInput.requestFocus();
        } catch (Exception ignore) {
        }
    }
}
