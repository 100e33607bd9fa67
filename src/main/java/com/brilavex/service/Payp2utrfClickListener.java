/*
 * A click restarts the transfer flow by opening Payp2utrf with PAGE_TYPE NEW and the title, menu
 * title, menu type and service code kept in static fields of Payp2utrfConfirm, then finishing the
 * confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class Payp2utrfClickListener implements View.OnClickListener {

    final Payp2utrfConfirm confirm;

    Payp2utrfClickListener(Payp2utrfConfirm payp2utrfconfirm) {
        confirm = payp2utrfconfirm;
    }

    @Override
    public void onClick(View view) {
            Intent intent = new Intent(Payp2utrfConfirm.appContext61, Payp2utrf.class);
            intent.putExtra("PAGE_TYPE", "NEW");
            intent.putExtra("TITLE", Payp2utrfConfirm.title);
            intent.putExtra("MTITLE", Payp2utrfConfirm.menuTitle);
            intent.putExtra("MENU_TYPE", Payp2utrfConfirm.menuType);
            intent.putExtra("SERVICE_CODE", Payp2utrfConfirm.serviceCode);
            confirm.startActivity(intent);
            confirm.finish();
    }

}
