/*
 * Returns from the confirmation screen to the QPayp2utrf form. It sends back the title, menus,
 * service code, account, Aadhaar number, amount and narration along with PAGE_TYPE "BACK".
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPayp2utrfConfirmDoneListener implements View.OnClickListener {
    final QPayp2utrfConfirm screen;

    QPayp2utrfConfirmDoneListener(QPayp2utrfConfirm qPayp2utrfConfirm) {
        screen = qPayp2utrfConfirm;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(QPayp2utrfConfirm.appContext69, QPayp2utrf.class);
        intent.putExtra("TITLE", QPayp2utrfConfirm.title);
        intent.putExtra("MTITLE", QPayp2utrfConfirm.menuTitle);
        intent.putExtra("MENU_TYPE", QPayp2utrfConfirm.menuType);
        intent.putExtra("PAGE_TYPE", "BACK");
        intent.putExtra("SERVICE_CODE", QPayp2utrfConfirm.serviceCode);
        intent.putExtra("ACNT_NUMBER", QPayp2utrfConfirm.accountNumber);
        intent.putExtra("AADHAR_NUMBER", QPayp2utrfConfirm.aadharNumber);
        intent.putExtra("TRAN_AMOUNT", QPayp2utrfConfirm.tranAmount);
        intent.putExtra("NARRATION", QPayp2utrfConfirm.narration);
        screen.startActivity(intent);
        // Finishing right after starting the form means pressing back on the form does not reopen
        // this confirmation screen.
        screen.finish();
    }
}
