/*
 * Dialog button handler for the RegisterDebit screen whose click dismisses the dialog that raised
 * it.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;

class  RegisterDebitDismissListener implements DialogInterface.OnClickListener
{
     RegisterDebitDismissListener(RegisterDebit registerDebit)
    {
        this.registerDebit = registerDebit;
    }
    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        dialog.dismiss();
    }
     final RegisterDebit registerDebit;
}
