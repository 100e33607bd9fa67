/*
 * Dialog button handler that finishes the whole MmidGen screen rather than only dismissing the
 * dialog.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class MmidGenDialogCloseListener implements DialogInterface.OnClickListener {
    final MmidGen screen;

    MmidGenDialogCloseListener(MmidGen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        screen.finish();
    }
}
