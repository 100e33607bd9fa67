/*
 * Holds the DepositRecurr screen given at construction and calls its finish on any click; the
 * clicked view is not read.
 */
package com.brilavex.service;

import android.view.View;

// Finishes the recurring deposit screen when clicked.
class DepositRecurrFinishListener implements View.OnClickListener {
    final DepositRecurr screen;

    DepositRecurrFinishListener(DepositRecurr depositrecur2) {
        screen = depositrecur2;
    }

    @Override
    public void onClick(View view) {
        screen.finish();
    }
}
