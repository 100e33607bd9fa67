/*
 * A click returns from the standing instruction delete confirm screen to StandInstViewDelete,
 * opening it with the title, menu title, menu type and service code from static fields of
 * StandInstViewDeleteConfirm, then finishing the confirm screen. Unlike the similar listeners
 * here, it adds no PAGE_TYPE extra.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class StandInstViewDeleteClickListener implements View.OnClickListener {

    final StandInstViewDeleteConfirm confirm;

    StandInstViewDeleteClickListener(StandInstViewDeleteConfirm standinstviewdeleteconfirm) {
        confirm = standinstviewdeleteconfirm;
    }

    @Override
    public void onClick(View view) {
            Intent intent = new Intent(StandInstViewDeleteConfirm.appContext74, StandInstViewDelete.class);
            intent.putExtra("TITLE", StandInstViewDeleteConfirm.title);
            intent.putExtra("MTITLE", StandInstViewDeleteConfirm.menuTitle);
            intent.putExtra("MENU_TYPE", StandInstViewDeleteConfirm.menuType);
            intent.putExtra("SERVICE_CODE", StandInstViewDeleteConfirm.serviceCode);
            confirm.startActivity(intent);
            confirm.finish();
    }
}
