package com.mobile.banking;

import android.content.DialogInterface;

/**
 * OK of the menu's message: closes the dialog.
 */
class OkClickListener implements DialogInterface.OnClickListener {

    final MenuService menu;

    OkClickListener(MenuService menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
