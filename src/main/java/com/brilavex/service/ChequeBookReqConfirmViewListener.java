/*
 * Forwards a click on the cheque book confirm screen to its Pview method, passing the clicked view
 * along.
 */
package com.brilavex.service;

import android.view.View;

class ChequeBookReqConfirmViewListener implements View.OnClickListener {
    final ChequeBookReqConfirm confirm;

    ChequeBookReqConfirmViewListener(ChequeBookReqConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        confirm.Pview(v);
    }
}
