/*
 * Opens the beneficiary addition screen on click. It passes the list screen's title, menu title
 * and menu type as intent extras, read from BeneficiaryList's static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class BeneficiaryListAddListener implements View.OnClickListener {
    final BeneficiaryList screen;

    BeneficiaryListAddListener(BeneficiaryList screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // The intent is built with the static application context but started from the screen
        // instance.
        Intent intent = new Intent(BeneficiaryList.appContext24, BeneficiaryAddition.class);
        intent.putExtra("TITLE", BeneficiaryList.title);
        intent.putExtra("MTITLE", BeneficiaryList.menuTitle);
        intent.putExtra("MENU_TYPE", BeneficiaryList.menuType);
        screen.startActivity(intent);
    }
}
