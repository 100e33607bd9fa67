/*
 * Starts a fresh Paythptrf form from PaythptrfConfirm with PAGE_TYPE NEW, passing only the title,
 * the menu values and the service code. CancelClickListener, by contrast, also sends the entered
 * account, amount, schedule date and narration. The confirm screen finishes afterwards.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class NewClickListener implements View.OnClickListener {
    final PaythptrfConfirm screen;

    NewClickListener(PaythptrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        Intent paythpintent = new Intent(PaythptrfConfirm.appContext63, Paythptrf.class);
        paythpintent.putExtra("PAGE_TYPE", "NEW");
        paythpintent.putExtra("TITLE", PaythptrfConfirm.title);
        paythpintent.putExtra("MTITLE", PaythptrfConfirm.menuTitle);
        paythpintent.putExtra("MENU_TYPE", PaythptrfConfirm.menuType);
        paythpintent.putExtra("SERVICE_CODE", PaythptrfConfirm.serviceCode);
        screen.startActivity(paythpintent);
        screen.finish();
    }
}
