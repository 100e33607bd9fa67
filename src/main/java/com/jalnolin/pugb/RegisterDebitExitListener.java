/*
 * Dialog button handler that finishes its RegisterDebit screen, ignoring both the dialog and the
 * button index passed in.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class RegisterDebitExitListener implements DialogInterface.OnClickListener {
    final RegisterDebit screen;

    RegisterDebitExitListener(final RegisterDebit screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.screen.finish();
    }
}
