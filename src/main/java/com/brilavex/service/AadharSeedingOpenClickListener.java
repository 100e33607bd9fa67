/*
 * Opens the AadharSeeding screen from AadharSeedingConfirm on click. The title, menu title, menu
 * type and service code are read from AadharSeedingConfirm's static fields and passed as extras,
 * and then the confirm screen is closed.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class AadharSeedingOpenClickListener implements View.OnClickListener
{
    final AadharSeedingConfirm confirm;

    AadharSeedingOpenClickListener(AadharSeedingConfirm aadharSeedingConfirm)
    {
        this.confirm = aadharSeedingConfirm;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(AadharSeedingConfirm.context, AadharSeeding.class);
        intent.putExtra("TITLE", AadharSeedingConfirm.title);
        intent.putExtra("MTITLE", AadharSeedingConfirm.menuTitle);
        intent.putExtra("MENU_TYPE", AadharSeedingConfirm.menuType);
        intent.putExtra("SERVICE_CODE", AadharSeedingConfirm.serviceCode);
        this.confirm.startActivity(intent);
        // Finishing after startActivity takes the confirm screen off the back stack, so Back from
        // AadharSeeding does not return to it.
        this.confirm.finish();
    }
}
