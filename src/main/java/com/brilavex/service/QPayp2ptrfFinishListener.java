/*
 * A click handler that finishes the QPayp2ptrf screen it was built with.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2ptrfFinishListener implements View.OnClickListener {
    final QPayp2ptrf payp2ptrf;

    QPayp2ptrfFinishListener(QPayp2ptrf payp2ptrf) {
        this.payp2ptrf = payp2ptrf;
    }

    @Override
    public void onClick(View view) {
        this.payp2ptrf.finish();
    }
}
