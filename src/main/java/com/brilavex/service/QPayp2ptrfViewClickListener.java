/*
 * On a click, builds the QPayp2ptrf confirm details and then hands the clicked view to Pview, in
 * that order.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2ptrfViewClickListener implements View.OnClickListener {
    final QPayp2ptrf payp2ptrf;

    QPayp2ptrfViewClickListener(QPayp2ptrf payp2ptrf) {
        this.payp2ptrf = payp2ptrf;
    }

    @Override
    public void onClick(View view) {
        this.payp2ptrf.buildConfirmDetails();
        this.payp2ptrf.Pview(view);
    }
}
