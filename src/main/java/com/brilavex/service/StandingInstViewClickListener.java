/*
 * On a click, builds the standing instruction confirm details and then passes the clicked view to
 * Pview, in that order.
 */
package com.brilavex.service;

import android.view.View;

class StandingInstViewClickListener implements View.OnClickListener {
    final StandingInst standingInst;

    StandingInstViewClickListener(StandingInst standingInst) {
        this.standingInst = standingInst;
    }

    @Override
    public void onClick(View view) {
        this.standingInst.buildConfirmDetails();
        this.standingInst.Pview(view);
    }
}
