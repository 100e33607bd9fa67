/*
 * Click handler that sets the activation screen's mode to "1" and then passes the clicked view to
 * its Pview method.
 */
package com.brilavex.service;

import android.view.View;

class BeneficiaryActivationOption1Click implements View.OnClickListener {
	final BeneficiaryActivation     activation;

    BeneficiaryActivationOption1Click(
            BeneficiaryActivation activation) {
        this.activation = activation;
    }

	@Override
	public void onClick(View view) {
		activation.mode = "1";
		activation.Pview(view);
	}
}
