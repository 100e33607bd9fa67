/*
 * Goes from the standing-instruction delete confirmation back to StandInstViewDelete. It passes
 * title, menu title, menu type and service code from the confirmation screen's static fields, then
 * finishes the confirmation screen.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class StandInstDeleteClickListener implements View.OnClickListener {
    final StandInstViewDeleteConfirm screen;

    StandInstDeleteClickListener(StandInstViewDeleteConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View arg0) {

        Intent _intent = new Intent(StandInstViewDeleteConfirm.appContext74, com.brilavex.service.StandInstViewDelete.class);
        _intent.putExtra("TITLE", StandInstViewDeleteConfirm.title);
        _intent.putExtra("MTITLE", StandInstViewDeleteConfirm.menuTitle);
        _intent.putExtra("MENU_TYPE", StandInstViewDeleteConfirm.menuType);
        _intent.putExtra("SERVICE_CODE", StandInstViewDeleteConfirm.serviceCode);
        screen.startActivity(_intent);
        screen.finish();
    }

}
