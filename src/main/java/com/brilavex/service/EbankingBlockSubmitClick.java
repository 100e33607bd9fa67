/*
 * On submit, asks EbankingBlock to show its confirmation dialog with a fixed blocking question,
 * passing the clicked view along.
 */
package com.brilavex.service;

import android.view.View;

class EbankingBlockSubmitClick implements View.OnClickListener {
    final EbankingBlock screen;

    EbankingBlockSubmitClick(EbankingBlock screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.showConfirmDialog("Do you want to continue with user blocking ?", view);
    }
}
