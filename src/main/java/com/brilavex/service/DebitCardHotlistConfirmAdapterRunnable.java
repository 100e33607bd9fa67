/*
 * Runnable that switches the debit card hotlist confirm screen to its result view. It marks the
 * request as submitted, fills the details grid from the shared confirmDetails, and hides the
 * confirm and PIN layouts while showing the result layout.
 */
package com.brilavex.service;

import android.view.View;

class DebitCardHotlistConfirmAdapterRunnable implements Runnable {
	final DebitCardHotlistConfirm  confirm;

    DebitCardHotlistConfirmAdapterRunnable(DebitCardHotlistConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void run() {
		DebitCardHotlistConfirm.submitted = true;
		DebitCardHotlistConfirm.detailsGrid
				.setAdapter(new ConfirmGridAdapter(confirm.activity,
						DebitCardHotlistConfirm.confirmDetails, DebitCardHotlistConfirm.appContext));
		DebitCardHotlistConfirm.confirmLayout.setVisibility(View.GONE);
		DebitCardHotlistConfirm.pinLayout.setVisibility(View.GONE);
		DebitCardHotlistConfirm.resultLayout.setVisibility(View.VISIBLE);
	}
}
