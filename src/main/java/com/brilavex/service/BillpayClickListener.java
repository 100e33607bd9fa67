package com.brilavex.service;

import android.view.View;

import app.session.AppConfig;

class BillpayClickListener implements View.OnClickListener {
    final BillpayManager manager;

    BillpayClickListener(BillpayManager billpayManager) {
        this.manager = billpayManager;
    }

    @Override
    public void onClick(View v) {
        // Only the first click is handled until the flag is reset
        if (!AppConfig.fourthFlag) {
            // The flag is set before Pview runs, so the guard holds even if Pview throws.
            AppConfig.fourthFlag = true;
            this.manager.Pview(v);
        }
    }
}
