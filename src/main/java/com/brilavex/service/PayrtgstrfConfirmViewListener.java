/*
 * View button on PayrtgstrfConfirm: it clears regenerateOtp, then calls Pview with the clicked
 * view.
 */
package com.brilavex.service;

import android.view.View;

/*Click Listener for view button*/
class PayrtgstrfConfirmViewListener implements View.OnClickListener {
	
	final PayrtgstrfConfirm payrtgstrfConfirm;
	
	PayrtgstrfConfirmViewListener(PayrtgstrfConfirm layoutContainer)
	{
		this.payrtgstrfConfirm = layoutContainer;
	}
	@Override
	public void onClick(View v) {
		// The flag is cleared before Pview runs.
		this.payrtgstrfConfirm.regenerateOtp = false;
		this.payrtgstrfConfirm.Pview(v);
		
	}
	
}
