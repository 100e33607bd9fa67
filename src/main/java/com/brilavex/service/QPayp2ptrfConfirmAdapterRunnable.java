/*
 * Runnable that moves the QPayp2ptrfConfirm screen to its result view. It sets isNewTransaction,
 * loads the confirm grid from the shared confirmDetails, and hides the confirm, tranPin and trn
 * layouts while showing the result layout.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2ptrfConfirmAdapterRunnable implements Runnable {
	final QPayp2ptrfConfirm  confirm;

    QPayp2ptrfConfirmAdapterRunnable(QPayp2ptrfConfirm confirm) {
        this.confirm = confirm;
    }

	@Override
	public void run() {
		QPayp2ptrfConfirm.isNewTransaction = true;
		QPayp2ptrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(
				confirm.activity, QPayp2ptrfConfirm.confirmDetails,
				QPayp2ptrfConfirm.appContext));
		QPayp2ptrfConfirm.confirmLayout.setVisibility(View.GONE);
		QPayp2ptrfConfirm.tranPinLayout.setVisibility(View.GONE);
		QPayp2ptrfConfirm.resultLayout.setVisibility(View.VISIBLE);
		QPayp2ptrfConfirm.trnLayout.setVisibility(View.GONE);
	}
}
