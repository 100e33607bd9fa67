/*
 * Closes the MMID generation confirmation screen by finishing it when the attached view is
 * clicked.
 */
package com.brilavex.service;

import android.view.View;

class MmidGenConfirmCloseListener implements View.OnClickListener {
    final MmidGenConfirm confirmScreen;
    MmidGenConfirmCloseListener(MmidGenConfirm screen){ this.confirmScreen=screen; }

    public void onClick(View v){
        confirmScreen.finish();
    }
}
