/*
 * Dialog button listener that runs the block screen's Pview call again with the view captured at
 * construction, which gives the user a retry.
 */
package com.brilavex.service;

import android.content.DialogInterface;
import android.view.View;

class EbankingBlockRetryListener implements DialogInterface.OnClickListener {
    final EbankingBlock block;
    final View view;
    EbankingBlockRetryListener(EbankingBlock block,View view){
        this.block=block;
        this.view=view;
    }

    public void onClick(DialogInterface dialog,int which){
        block.Pview(view);
    }
}
