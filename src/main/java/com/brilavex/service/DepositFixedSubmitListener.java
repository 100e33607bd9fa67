/*
 * On submit, builds the confirmation details first and then calls Pview with the clicked view, so
 * the details exist before Pview runs.
 */
package com.brilavex.service;

import android.view.View;

class DepositFixedSubmitListener implements View.OnClickListener {
    final DepositFixed screen;

    DepositFixedSubmitListener(DepositFixed screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.buildConfirmDetails();
        screen.Pview(v);
    }
}
