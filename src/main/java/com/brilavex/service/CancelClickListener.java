/*
 * Goes back from the PaythptrfConfirm screen to the Paythptrf form, carrying the confirm screen's
 * static copies of the entered values as extras.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final PaythptrfConfirm screen;

    CancelClickListener(PaythptrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent paythpintent = new Intent(PaythptrfConfirm.appContext63, Paythptrf.class);
        paythpintent.putExtra("BENEFICIARY_ID", PaythptrfConfirm.beneficiaryId);
        paythpintent.putExtra("TITLE", PaythptrfConfirm.title);
        paythpintent.putExtra("MTITLE", PaythptrfConfirm.menuTitle);
        paythpintent.putExtra("MENU_TYPE", PaythptrfConfirm.menuType);
        // Unlike the NEW sent by NewClickListener, this BACK comes with the account, amount,
        // schedule date and narration as well as the menu values.
        paythpintent.putExtra("PAGE_TYPE", "BACK");
        paythpintent.putExtra("SERVICE_CODE", PaythptrfConfirm.serviceCode);
        paythpintent.putExtra("ACNT_NUMBER", PaythptrfConfirm.accountNumber);
        paythpintent.putExtra("TRAN_AMOUNT", PaythptrfConfirm.tranAmount);
        paythpintent.putExtra("SCHEDULE_DATE", PaythptrfConfirm.scheduleDate);
        paythpintent.putExtra("NARRATION", PaythptrfConfirm.narration);
        screen.startActivity(paythpintent);
        // Finishing keeps the confirm screen off the back stack.
        screen.finish();
    }
}
