/*
 * Switches QPayp2mtrfConfirm to its result view: it sets isNewTransaction, loads confirmDetails
 * into confirmGrid through a ConfirmGridAdapter, hides the confirm, transaction PIN and
 * transaction layouts and shows the result layout. Every field it touches is static on that class.
 */
package com.brilavex.service;

import android.widget.LinearLayout;

class QPayp2mtrfConfirmShowRunnable implements Runnable {

    final QPayp2mtrfConfirm confirm;

    QPayp2mtrfConfirmShowRunnable(QPayp2mtrfConfirm qpayp2mtrfconfirm) {
        confirm = qpayp2mtrfconfirm;
    }

    @Override
    public void run() {
        QPayp2mtrfConfirm.isNewTransaction = true;
        QPayp2mtrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirm.activity, QPayp2mtrfConfirm.confirmDetails, QPayp2mtrfConfirm.appContext65));
        QPayp2mtrfConfirm.confirmLayout.setVisibility(LinearLayout.GONE);
        QPayp2mtrfConfirm.tranPinLayout.setVisibility(LinearLayout.GONE);
        QPayp2mtrfConfirm.resultLayout.setVisibility(LinearLayout.VISIBLE);
        QPayp2mtrfConfirm.transactionLayout.setVisibility(LinearLayout.GONE);
    }
}
