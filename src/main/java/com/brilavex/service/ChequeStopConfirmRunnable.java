/*
 * Switches ChequeStopConfirm to its result view: it sets the static isNewRequest flag, fills
 * confirmGrid with a ConfirmGridAdapter over confirmDetails, hides the confirm and transaction PIN
 * layouts and shows the result layout.
 */
package com.brilavex.service;

import android.widget.LinearLayout;

class ChequeStopConfirmRunnable implements Runnable {

    final ChequeStopConfirm confirm;

    ChequeStopConfirmRunnable(ChequeStopConfirm chequestopconfirm) {
        confirm = chequestopconfirm;
    }

    @Override
    public void run() {
        ChequeStopConfirm.isNewRequest = true;
        ChequeStopConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirm.activity, ChequeStopConfirm.confirmDetails, ChequeStopConfirm.appContext));
        ChequeStopConfirm.confirmLayout.setVisibility(LinearLayout.GONE);
        ChequeStopConfirm.tranPinLayout.setVisibility(LinearLayout.GONE);
        ChequeStopConfirm.resultLayout.setVisibility(LinearLayout.VISIBLE);
    }
}
