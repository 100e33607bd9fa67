/*
 * Dialog button listener that finishes the activity held by the e-banking block screen when the
 * button is pressed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class EbankingBlockDialogFinishListener implements DialogInterface.OnClickListener {
    final EbankingBlock block;
    EbankingBlockDialogFinishListener(EbankingBlock block){ this.block=block; }

    public void onClick(DialogInterface dialog,int which){
        block.activity.finish();
    }
}
