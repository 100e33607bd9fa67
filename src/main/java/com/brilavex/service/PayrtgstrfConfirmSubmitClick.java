/*
 * Click handler that sets the confirm screen's regenerateOtp flag before calling Pview, so Pview
 * already sees the flag set.
 */
package com.brilavex.service;

import android.view.View;

class PayrtgstrfConfirmSubmitClick implements View.OnClickListener {
	final PayrtgstrfConfirm  confirm;

    PayrtgstrfConfirmSubmitClick(PayrtgstrfConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void onClick(View view) {
		// Set flag to regenerate otp.
		confirm.regenerateOtp = true;
		confirm.Pview(view);
	}

}
