/*
 * Back button of the fixed deposit confirm screen. It reopens the DepositFixed entry screen with
 * the values the confirm screen keeps in static fields. It then finishes itself, so the confirm
 * screen leaves the back stack.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class DepositFixedConfirmBackListener implements View.OnClickListener {
    final DepositFixedConfirm confirm;

    DepositFixedConfirmBackListener(DepositFixedConfirm depositFixedConfirm) {
        this.confirm = depositFixedConfirm;
    }

    @Override
    public void onClick(View v) {
        Intent intConfirm = new Intent(DepositFixedConfirm.appContext, DepositFixed.class);
        intConfirm.putExtra("TITLE", DepositFixedConfirm.programTitle);
        intConfirm.putExtra("MTITLE", DepositFixedConfirm.menuTitle);
        intConfirm.putExtra("MENU_TYPE", DepositFixedConfirm.menuType);
        intConfirm.putExtra("SERVICE_CODE", DepositFixedConfirm.serviceCode);
        intConfirm.putExtra("ACNT_NUMBER", DepositFixedConfirm.accountNumber);
        intConfirm.putExtra("SCHM_CODE", DepositFixedConfirm.schemeCode);
        intConfirm.putExtra("TRAN_AMOUNT", DepositFixedConfirm.tranAmount);
        intConfirm.putExtra("MONTHS", DepositFixedConfirm.months);
        intConfirm.putExtra("DAYS", DepositFixedConfirm.days);
        // The extras above carry the entered account, scheme, amount, months and days back, and
        // this launch is marked with PAGE_TYPE "BACK".
        intConfirm.putExtra("PAGE_TYPE", "BACK");
        this.confirm.startActivity(intConfirm);
        this.confirm.finish();
    }
}
