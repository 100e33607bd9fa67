/*
 * Dialog button handler that dismisses the dialog on click; it keeps the LoginOtpScreen it was
 * built with.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class  LoginOtpDismissListener implements DialogInterface.OnClickListener
{
    LoginOtpDismissListener(LoginOtpScreen screen)
    {
        this.screen = screen;
    }
    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
    final LoginOtpScreen screen;
}
