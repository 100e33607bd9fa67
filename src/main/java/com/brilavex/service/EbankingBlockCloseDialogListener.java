/*
 * Used as a dialog button handler: any button press finishes the activity held by EbankingBlock,
 * whatever button index is passed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class EbankingBlockCloseDialogListener implements DialogInterface.OnClickListener
{
    final EbankingBlock block;

    EbankingBlockCloseDialogListener(EbankingBlock ebankingBlock)
    {
        this.block = ebankingBlock;
    }

    public void onClick(DialogInterface dialogInterface, int which)
    {
        this.block.activity.finish();
    }
}
