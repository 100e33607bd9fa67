/*
 * Opens a new MMID generation screen carrying over the title, menu title, menu type and service
 * code, then finishes the confirmation screen. Unlike the cheque book and transfer launchers, it
 * sends no PAGE_TYPE extra.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class MmidGenLaunchListener implements View.OnClickListener {
    final MmidGenConfirm confirmScreen;
    MmidGenLaunchListener(MmidGenConfirm screen){ this.confirmScreen=screen; }

    public void onClick(View v){
        Intent navIntent=new Intent(MmidGenConfirm.appContext, MmidGen.class);
        navIntent.putExtra("TITLE", MmidGenConfirm.title);
        navIntent.putExtra("MTITLE", MmidGenConfirm.menuTitle);
        navIntent.putExtra("MENU_TYPE", MmidGenConfirm.menuType);
        navIntent.putExtra("SERVICE_CODE", MmidGenConfirm.serviceCode);
        confirmScreen.startActivity(navIntent);
        confirmScreen.finish();
    }
}
