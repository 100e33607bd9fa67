/*
 * Closes the ChequeBookReq screen on click by finishing it, with no data passed back.
 */
package com.brilavex.service;

import android.view.View;

class ChequeBookReqCloseListener implements View.OnClickListener {
    final ChequeBookReq req;

    ChequeBookReqCloseListener(ChequeBookReq req) {
        this.req = req;
    }

    @Override
    public void onClick(View v) {
        req.finish();
    }
}
