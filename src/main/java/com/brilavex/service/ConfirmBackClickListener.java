/*
 * Returns from the Payp2utrfConfirm screen to Payp2utrf, marking the intent with PAGE_TYPE "BACK".
 * The intent carries title, menu data, service code, account, beneficiary, Aadhaar number, amount
 * and narration, all read from Payp2utrfConfirm's static fields. The confirmation screen finishes
 * after starting the new one.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ConfirmBackClickListener implements View.OnClickListener {
    final Payp2utrfConfirm screen;

    ConfirmBackClickListener(Payp2utrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(Payp2utrfConfirm.appContext61, com.brilavex.service.Payp2utrf.class);
        intent.putExtra("TITLE", Payp2utrfConfirm.title);
        intent.putExtra("MTITLE", Payp2utrfConfirm.menuTitle);
        intent.putExtra("MENU_TYPE", Payp2utrfConfirm.menuType);
        intent.putExtra("PAGE_TYPE", "BACK");
        intent.putExtra("SERVICE_CODE", Payp2utrfConfirm.serviceCode);
        intent.putExtra("ACNT_NUMBER", Payp2utrfConfirm.accountNumber);
        intent.putExtra("BENEFICIARY_ID", Payp2utrfConfirm.beneficiaryId);
        intent.putExtra("AADHAR_NUMBER", Payp2utrfConfirm.aadharNumber);
        intent.putExtra("TRAN_AMOUNT", Payp2utrfConfirm.tranAmount);
        intent.putExtra("NARRATION", Payp2utrfConfirm.narration);
        screen.startActivity(intent);
        screen.finish();
    }
}
