/*
 * A click restarts the cheque stop flow by opening ChequeStop with PAGE_TYPE NEW and the title,
 * menu title, menu type and service code held in static fields of ChequeStopConfirm, then
 * finishing the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ChequeStopClickListener implements View.OnClickListener {

    final ChequeStopConfirm confirm;

    ChequeStopClickListener(ChequeStopConfirm chequestopconfirm) {
        confirm = chequestopconfirm;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(ChequeStopConfirm.appContext, ChequeStop.class);
        intent.putExtra("TITLE", ChequeStopConfirm.title);
        intent.putExtra("MTITLE", ChequeStopConfirm.menuTitle);
        intent.putExtra("MENU_TYPE", ChequeStopConfirm.menuType);
        intent.putExtra("SERVICE_CODE", ChequeStopConfirm.serviceCode);
        intent.putExtra("PAGE_TYPE", "NEW");
        confirm.startActivity(intent);
        confirm.finish();
    }
}
