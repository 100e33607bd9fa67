/*
 * Starts a fresh DepositRecurr form from the confirm screen with PAGE_TYPE set to NEW. Only the
 * title, menu title, menu type and service code are passed, so no entered values carry over. The
 * confirm screen then finishes.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ConfirmNewClickListener implements View.OnClickListener {
    final DepositRecurrConfirm screen;

    ConfirmNewClickListener(DepositRecurrConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(DepositRecurrConfirm.appContext, DepositRecurr.class);
        intent.putExtra("TITLE", DepositRecurrConfirm.title);
        intent.putExtra("MTITLE", DepositRecurrConfirm.mainTitle);
        intent.putExtra("MENU_TYPE", DepositRecurrConfirm.menuType);
        intent.putExtra("SERVICE_CODE", DepositRecurrConfirm.serviceCode);
        intent.putExtra("PAGE_TYPE", "NEW");
        screen.startActivity(intent);
        screen.finish();
    }
}
