/*
 * Dialog button handler that closes its ForgotPassRegisterDebit screen by calling finish, whatever
 * dialog or button index it receives.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class ForgotPassDebitExitListener implements DialogInterface.OnClickListener {
    final ForgotPassRegisterDebit screen;

    ForgotPassDebitExitListener(final ForgotPassRegisterDebit screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        this.screen.finish();
    }
}
