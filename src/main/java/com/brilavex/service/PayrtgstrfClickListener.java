/*
 * Calls the owner's buildConfirmDetails and then its Pview with the tapped view, in that order.
 */
package com.brilavex.service;

import android.view.View;

class PayrtgstrfClickListener implements View.OnClickListener{
final Payrtgstrf owner;

PayrtgstrfClickListener(Payrtgstrf ref){
	owner = ref;
}

	@Override
	public void onClick(View v) {
		owner.buildConfirmDetails();
		owner.Pview(v);
	}
}
