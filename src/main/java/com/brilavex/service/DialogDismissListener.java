/*
 * Dialog button listener whose body is empty, so pressing the button runs no code of its own.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {
    final BillerListAdapter host;
    DialogDismissListener(BillerListAdapter adapter){ this.host=adapter; }
    public void onClick(DialogInterface dialog,int which){}
}
