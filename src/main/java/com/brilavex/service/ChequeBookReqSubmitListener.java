/*
 * On submit, runs validateInput on the cheque book request screen and then Pview with the clicked
 * view, in that order.
 */
package com.brilavex.service;

import android.view.View;

class ChequeBookReqSubmitListener implements View.OnClickListener {
    final ChequeBookReq req;

    ChequeBookReqSubmitListener(ChequeBookReq req) {
        this.req = req;
    }

    @Override
    public void onClick(View v) {
        req.validateInput();
        req.Pview(v);
    }
}
