/*
 * Ignores which dialog button was pressed and finishes the MmidDel screen.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class MmidDelFinishListener implements DialogInterface.OnClickListener {
    final MmidDel mmidDel;

    MmidDelFinishListener(MmidDel mmidDel) {
        this.mmidDel = mmidDel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.mmidDel.finish();
    }
}
