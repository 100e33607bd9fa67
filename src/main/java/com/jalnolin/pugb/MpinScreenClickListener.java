/*
 * Passes each click on the attached view straight to MpinScreen.Pview with that view.
 */
package com.jalnolin.pugb;

import android.view.View;

class MpinScreenClickListener implements View.OnClickListener {

    final MpinScreen screen;

    MpinScreenClickListener(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.Pview(view);
    }
}
