package com.brilavex.service;

import android.view.View;

// Finishes the bill pay screen when clicked.
class BillpayFinishListener implements View.OnClickListener {
    final BillpayManager manager;

    BillpayFinishListener(BillpayManager manager2) {
        manager = manager2;
    }

    @Override
    public void onClick(View view) {
        // Only closes the screen and passes no result back.
        manager.finish();
    }
}
