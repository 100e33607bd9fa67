/*
 * New-transfer button on the QPayp2utrf confirm screen. It starts QPayp2utrf with PAGE_TYPE "NEW"
 * and only the title, menu and service code, so no earlier transfer values are passed on. It then
 * finishes the confirm screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPayp2utrfConfirmNewPageListener implements View.OnClickListener {
    final QPayp2utrfConfirm confirm;

    QPayp2utrfConfirmNewPageListener(QPayp2utrfConfirm qPayp2utrfConfirm) {
        this.confirm = qPayp2utrfConfirm;
    }

    @Override
    public void onClick(View v) {
        Intent intConfirm = new Intent(QPayp2utrfConfirm.appContext, QPayp2utrf.class);
        intConfirm.putExtra("PAGE_TYPE", "NEW");
        intConfirm.putExtra("TITLE", QPayp2utrfConfirm.title);
        intConfirm.putExtra("MTITLE", QPayp2utrfConfirm.menuTitle);
        intConfirm.putExtra("MENU_TYPE", QPayp2utrfConfirm.menuType);
        intConfirm.putExtra("SERVICE_CODE", QPayp2utrfConfirm.serviceCode);
        this.confirm.startActivity(intConfirm);
        this.confirm.finish();
    }
}
