/*
 * Sets the owner's regenerateOtpPending flag to false before handing the tapped view to its Pview,
 * so Pview sees it cleared.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2ptrfConfirmClickListener implements View.OnClickListener{
final QPayp2ptrfConfirm owner;

QPayp2ptrfConfirmClickListener(QPayp2ptrfConfirm ref){
	owner = ref;
}

	@Override
	public void onClick(View v) {
		owner.regenerateOtpPending = false;
		owner.Pview(v);
	}
}
