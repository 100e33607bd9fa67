/*
 * Closes the fixed deposit screen by finishing its activity when the attached view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class DepositFixedCloseListener implements View.OnClickListener {
    final DepositFixed screen;

    DepositFixedCloseListener(DepositFixed screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
