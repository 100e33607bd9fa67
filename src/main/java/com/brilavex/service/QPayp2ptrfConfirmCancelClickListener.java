package com.brilavex.service;

import android.view.View;

/**
 * Cancel: back to the transfer form with the values entered, as the Back key does.
 */
class QPayp2ptrfConfirmCancelClickListener implements View.OnClickListener {

    final QPayp2ptrfConfirm confirm;

    QPayp2ptrfConfirmCancelClickListener(QPayp2ptrfConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(View v) {
        confirm.onBackPressed();
    }
}
