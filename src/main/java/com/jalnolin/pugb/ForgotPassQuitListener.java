/*
 * Positive-button handler for the quit dialog of ForgotPassRegisterScreen; it finishes that screen
 * and ignores which button index arrives.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ForgotPassQuitListener implements DialogInterface.OnClickListener {
    final ForgotPassRegisterScreen screen;

    ForgotPassQuitListener(final ForgotPassRegisterScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.screen.finish();
    }
}
