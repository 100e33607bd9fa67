/*
 * Back button of the Payp2atrf confirm screen. It reopens the Payp2atrf entry screen with the
 * values held in Payp2atrfConfirm's static fields, then finishes the confirm screen so it leaves
 * the back stack.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class Payp2atrfConfirmBackListener implements View.OnClickListener {
    final Payp2atrfConfirm confirm;

    Payp2atrfConfirmBackListener(Payp2atrfConfirm payp2atrfConfirm) {
        this.confirm = payp2atrfConfirm;
    }

    @Override
    public void onClick(View v) {
        Intent intConfirm = new Intent(Payp2atrfConfirm.appContext, Payp2atrf.class);
        intConfirm.putExtra("TITLE", Payp2atrfConfirm.title);
        intConfirm.putExtra("MTITLE", Payp2atrfConfirm.menuTitle);
        intConfirm.putExtra("MENU_TYPE", Payp2atrfConfirm.menuType);
        // Marked "BACK" and followed by the account, beneficiary, amount and narration, so the
        // earlier inputs travel back with it.
        intConfirm.putExtra("PAGE_TYPE", "BACK");
        intConfirm.putExtra("SERVICE_CODE", Payp2atrfConfirm.serviceCode);
        intConfirm.putExtra("ACNT_NUMBER", Payp2atrfConfirm.accountNumber);
        intConfirm.putExtra("BENEFICIARY_ID", Payp2atrfConfirm.beneficiaryId);
        intConfirm.putExtra("TRAN_AMOUNT", Payp2atrfConfirm.tranAmount);
        intConfirm.putExtra("NARRATION", Payp2atrfConfirm.narration);
        this.confirm.startActivity(intConfirm);
        this.confirm.finish();
    }
}
