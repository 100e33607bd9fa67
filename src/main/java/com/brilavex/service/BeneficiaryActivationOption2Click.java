/*
 * Click handler that sets the activation screen's mode to "2", empties the shared static OTP
 * input, and then passes the clicked view to Pview.
 */
package com.brilavex.service;

import android.view.View;

class BeneficiaryActivationOption2Click implements View.OnClickListener {
	final BeneficiaryActivation     activation;

    BeneficiaryActivationOption2Click(
            BeneficiaryActivation activation) {
        this.activation = activation;
    }

	@Override
	public void onClick(View view) {
		activation.mode = "2";
		BeneficiaryActivation.otpInput.setText("");
		activation.Pview(view);
	}
}
