/*
 * Goes back from the Payp2mtrfConfirm screen to the Payp2mtrf form. It passes the confirm screen's
 * static values as extras, including the DEST_MOBILE and DEST_MMID values.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class CancelClickListener2 implements View.OnClickListener {
    final Payp2mtrfConfirm confirm;

    CancelClickListener2(Payp2mtrfConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View view) {
        Intent payp2mintent = new Intent(Payp2mtrfConfirm.appContext58, Payp2mtrf.class);
        payp2mintent.putExtra("TITLE", Payp2mtrfConfirm.title);
        payp2mintent.putExtra("MTITLE", Payp2mtrfConfirm.menuTitle);
        payp2mintent.putExtra("MENU_TYPE", Payp2mtrfConfirm.menuType);
        // The fixed PAGE_TYPE of BACK is sent together with every entered value, from the account
        // number to the narration.
        payp2mintent.putExtra("PAGE_TYPE", "BACK");
        payp2mintent.putExtra("SERVICE_CODE", Payp2mtrfConfirm.serviceCode);
        payp2mintent.putExtra("ACNT_NUMBER", Payp2mtrfConfirm.accountNumber);
        payp2mintent.putExtra("BENEFICIARY_ID", Payp2mtrfConfirm.beneficiaryId);
        payp2mintent.putExtra("DEST_MOBILE", Payp2mtrfConfirm.destMobile);
        payp2mintent.putExtra("DEST_MMID", Payp2mtrfConfirm.destMmid);
        payp2mintent.putExtra("TRAN_AMOUNT", Payp2mtrfConfirm.tranAmount);
        payp2mintent.putExtra("NARRATION", Payp2mtrfConfirm.narration);
        confirm.startActivity(payp2mintent);
        // Finishing after the start removes the confirm screen, so pressing back on the form does
        // not return to it.
        confirm.finish();
    }
}
