/*
 * Click handler that finishes the MenuService activity it was given, closing the service menu.
 */
package com.mobile.banking;

import android.view.View;

/**
 * Cancel button: closes the menu.
 */
class CancelClickListener implements View.OnClickListener {

    final MenuService menu;

    CancelClickListener(MenuService menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View view) {
        menu.finish();
    }
}
