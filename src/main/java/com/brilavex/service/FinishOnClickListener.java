package com.brilavex.service;

import android.content.DialogInterface;

/**
 * Any button on the dialog finishes host.activity; which is ignored.
 */
class FinishOnClickListener implements DialogInterface.OnClickListener {
    final ShowAlertRunnable host;

    FinishOnClickListener(ShowAlertRunnable host) {
        this.host = host;
    }



    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.activity.finish();
    }
}
