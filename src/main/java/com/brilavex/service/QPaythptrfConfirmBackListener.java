/*
 * Returns from the quick transfer confirmation to its entry screen in BACK mode and then finishes
 * the confirmation screen. Along with the title, menu and service code, it carries the beneficiary
 * account, account number, amount, schedule date and narration, so these entered values reach the
 * entry screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPaythptrfConfirmBackListener implements View.OnClickListener {
    final QPaythptrfConfirm confirmScreen;
    QPaythptrfConfirmBackListener(QPaythptrfConfirm screen){ this.confirmScreen=screen; }

    public void onClick(View v){
        Intent navIntent=new Intent(QPaythptrfConfirm.appContext, QPaythptrf.class);
        navIntent.putExtra("BENEF_ACNTNO", QPaythptrfConfirm.beneficiaryAccount);
        navIntent.putExtra("TITLE", QPaythptrfConfirm.title);
        navIntent.putExtra("MTITLE", QPaythptrfConfirm.menuTitle);
        navIntent.putExtra("MENU_TYPE", QPaythptrfConfirm.menuType);
        // BACK is the only page type here sent together with the entered transaction values; the
        // NEW path passes none of them.
        navIntent.putExtra("PAGE_TYPE", "BACK");
        navIntent.putExtra("SERVICE_CODE", QPaythptrfConfirm.serviceCode);
        navIntent.putExtra("ACNT_NUMBER", QPaythptrfConfirm.accountNumber);
        navIntent.putExtra("TRAN_AMOUNT", QPaythptrfConfirm.tranAmount);
        navIntent.putExtra("SCHEDULE_DATE", QPaythptrfConfirm.scheduleDate);
        navIntent.putExtra("NARRATION", QPaythptrfConfirm.narration);
        confirmScreen.startActivity(navIntent);
        confirmScreen.finish();
    }
}
