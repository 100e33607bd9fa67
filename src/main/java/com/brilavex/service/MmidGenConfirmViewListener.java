/*
 * Forwards a click on the MmidGenConfirm screen to its Pview method with the clicked view.
 */
package com.brilavex.service;

import android.view.View;

class MmidGenConfirmViewListener implements View.OnClickListener {
    final MmidGenConfirm confirm;

    MmidGenConfirmViewListener(MmidGenConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        confirm.Pview(v);
    }
}
