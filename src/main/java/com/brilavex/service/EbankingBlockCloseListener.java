/*
 * Finishes the e-banking block screen when the attached view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class EbankingBlockCloseListener implements View.OnClickListener {
    final EbankingBlock block;
    EbankingBlockCloseListener(EbankingBlock block){ this.block=block; }

    public void onClick(View v){
        block.finish();
    }
}
