/*
 * Restarts the Payp2mtrf entry screen in NEW mode from its confirmation screen, passing the title,
 * menu title, menu type and service code. It then finishes the confirmation screen, so going back
 * does not return to it.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class Payp2mtrfLaunchListener implements View.OnClickListener {
    final Payp2mtrfConfirm confirmScreen;
    Payp2mtrfLaunchListener(Payp2mtrfConfirm screen){ this.confirmScreen=screen; }

    public void onClick(View v){
        Intent navIntent=new Intent(Payp2mtrfConfirm.appContext, Payp2mtrf.class);
        navIntent.putExtra("PAGE_TYPE", "NEW");
        navIntent.putExtra("TITLE", Payp2mtrfConfirm.title);
        navIntent.putExtra("MTITLE", Payp2mtrfConfirm.menuTitle);
        navIntent.putExtra("MENU_TYPE", Payp2mtrfConfirm.menuType);
        navIntent.putExtra("SERVICE_CODE", Payp2mtrfConfirm.serviceCode);
        confirmScreen.startActivity(navIntent);
        confirmScreen.finish();
    }
}
