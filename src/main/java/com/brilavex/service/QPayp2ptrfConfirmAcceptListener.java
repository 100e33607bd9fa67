/*
 * On click, sets regenerateOtpPending and then calls Pview on the same screen. The flag is
 * therefore already true during that call.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2ptrfConfirmAcceptListener implements View.OnClickListener {

    final QPayp2ptrfConfirm qPayp2ptrfConfirm;

    QPayp2ptrfConfirmAcceptListener(QPayp2ptrfConfirm confirm) {
        this.qPayp2ptrfConfirm = confirm;
    }

    @Override
    public void onClick(View view) {
        this.qPayp2ptrfConfirm.regenerateOtpPending = true;
        this.qPayp2ptrfConfirm.Pview(view);
    }
}
