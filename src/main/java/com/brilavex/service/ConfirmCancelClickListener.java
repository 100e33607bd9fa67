/*
 * Returns from DepositRecurrConfirm to the DepositRecurr form with PAGE_TYPE BACK, copying the
 * confirm screen's static fields into the launch extras.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ConfirmCancelClickListener implements View.OnClickListener {
    final DepositRecurrConfirm screen;

    ConfirmCancelClickListener(DepositRecurrConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent paythpintent = new Intent(DepositRecurrConfirm.appContext, DepositRecurr.class);
        paythpintent.putExtra("TITLE", DepositRecurrConfirm.title);
        paythpintent.putExtra("MTITLE", DepositRecurrConfirm.mainTitle);
        paythpintent.putExtra("MENU_TYPE", DepositRecurrConfirm.menuType);
        paythpintent.putExtra("SERVICE_CODE", DepositRecurrConfirm.serviceCode);
        paythpintent.putExtra("ACNT_NUMBER", DepositRecurrConfirm.accountNumber);
        // The account, scheme code, amount and months are sent here but not by
        // ConfirmNewClickListener; besides PAGE_TYPE, that is the only difference between the two
        // launches.
        paythpintent.putExtra("SCHM_CODE", DepositRecurrConfirm.schemeCode);
        paythpintent.putExtra("TRAN_AMOUNT", DepositRecurrConfirm.tranAmount);
        paythpintent.putExtra("MONTHS", DepositRecurrConfirm.months);
        paythpintent.putExtra("PAGE_TYPE", "BACK");
        screen.startActivity(paythpintent);
        // Finishing drops the confirm screen.
        screen.finish();
    }
}
