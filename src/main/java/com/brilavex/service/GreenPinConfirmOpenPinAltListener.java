/*
 * On a click, opens the GreenPin screen, passing the title, menu title, menu type and service code
 * held in GreenPinConfirm's static fields as extras, then finishes GreenPinConfirm so that
 * pressing back does not return to it.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class GreenPinConfirmOpenPinAltListener implements View.OnClickListener {
    final GreenPinConfirm greenPinConfirm;

    GreenPinConfirmOpenPinAltListener(GreenPinConfirm greenPinConfirm) {
        this.greenPinConfirm = greenPinConfirm;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(GreenPinConfirm.context, GreenPin.class);
        intent.putExtra("TITLE", GreenPinConfirm.title);
        intent.putExtra("MTITLE", GreenPinConfirm.menuTitle);
        intent.putExtra("MENU_TYPE", GreenPinConfirm.menuType);
        intent.putExtra("SERVICE_CODE", GreenPinConfirm.serviceCode);
        this.greenPinConfirm.startActivity(intent);
        this.greenPinConfirm.finish();
    }
}
