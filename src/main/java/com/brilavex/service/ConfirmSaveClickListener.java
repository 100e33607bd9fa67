/*
 * Click listener for the hotlist confirmation screen's save button that hands each click, with its
 * view, to DebitCardHotlistConfirm.Pview.
 */
package com.brilavex.service;

import android.view.View;

class ConfirmSaveClickListener implements View.OnClickListener {
	final DebitCardHotlistConfirm confirm;

	ConfirmSaveClickListener(DebitCardHotlistConfirm debitcardhotlistconfirm) {
		confirm = debitcardhotlistconfirm;
	}

	@Override
	public void onClick(View view) {
		confirm.Pview(view);
	}
}
