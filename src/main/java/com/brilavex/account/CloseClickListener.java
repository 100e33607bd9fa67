package com.brilavex.account;

import android.view.View;

/**
 * Closes the transaction details screen when its cancel button is pressed.
 */
class CloseClickListener implements View.OnClickListener {

    final TransacDetailsView screen;

    CloseClickListener(TransacDetailsView screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
