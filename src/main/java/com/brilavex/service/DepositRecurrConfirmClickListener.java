package com.brilavex.service;

import android.view.View;

// Forwards the click to the confirmation screen's Pview handler.
class DepositRecurrConfirmClickListener implements View.OnClickListener {
    final DepositRecurrConfirm screen;

    DepositRecurrConfirmClickListener(DepositRecurrConfirm confirm) {
        screen = confirm;
    }

    @Override
    public void onClick(View view) {
        // Pview receives the clicked view unchanged.
        screen.Pview(view);
    }
}
