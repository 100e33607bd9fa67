/*
 * Returns from ChequeBookReqConfirm to the ChequeBookReq form with PAGE_TYPE set to BACK. It
 * rebuilds the form's launch extras from the confirm screen's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ChequeBookReqConfirmBackListener implements View.OnClickListener {
    final ChequeBookReqConfirm confirm;

    ChequeBookReqConfirmBackListener(ChequeBookReqConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        Intent chequebookintent = new Intent(ChequeBookReqConfirm.appContext, ChequeBookReq.class);
        chequebookintent.putExtra("TITLE", ChequeBookReqConfirm.title);
        chequebookintent.putExtra("MTITLE", ChequeBookReqConfirm.mainTitle);
        chequebookintent.putExtra("MENU_TYPE", ChequeBookReqConfirm.menuType);
        chequebookintent.putExtra("SERVICE_CODE", ChequeBookReqConfirm.serviceCode);
        chequebookintent.putExtra("ACNT_NUMBER", ChequeBookReqConfirm.accountNumber);
        // The cheque number and leaf count travel with the account, so all three entered values
        // reach the form again.
        chequebookintent.putExtra("CHEQUE_NUMBER", ChequeBookReqConfirm.chequeNumber);
        chequebookintent.putExtra("NO_OF_LEAVES", ChequeBookReqConfirm.noOfLeaves);
        chequebookintent.putExtra("PAGE_TYPE", "BACK");
        confirm.startActivity(chequebookintent);
        // The confirm screen finishes right after the start, leaving only the form.
        confirm.finish();
    }
}
