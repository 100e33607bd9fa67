package com.brilavex.service;

/**
 * Empties the OTP input only; the mode is left unchanged.
 */
class BeneficiaryActivationClearRunnable implements Runnable {
	final BeneficiaryActivation     activation;

    BeneficiaryActivationClearRunnable(
            BeneficiaryActivation activation) {
        this.activation = activation;
    }

	@Override
	public void run() {
		// Clear the previously entered otp from the otp text box.
		BeneficiaryActivation.otpInput.setText("");
	}
}
