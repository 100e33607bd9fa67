/*
 * Closes the standing instruction screen on click by finishing the activity it was given.
 */
package com.brilavex.service;

import android.view.View;

class StandingInstCloseListener implements View.OnClickListener {

    final StandingInst standingInst;

    StandingInstCloseListener(StandingInst inst) {
        this.standingInst = inst;
    }

    @Override
    public void onClick(View view) {
        this.standingInst.finish();
    }
}
