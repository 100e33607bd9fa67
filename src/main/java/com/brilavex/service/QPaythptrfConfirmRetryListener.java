/*
 * Retry handler that clears the confirmation screen's busy flag before calling Pview again with
 * the clicked view.
 */
package com.brilavex.service;

import android.view.View;

class QPaythptrfConfirmRetryListener implements View.OnClickListener {
    final QPaythptrfConfirm confirmScreen;
    QPaythptrfConfirmRetryListener(QPaythptrfConfirm screen){ this.confirmScreen=screen; }

    public void onClick(View v){
        confirmScreen.busy=false;
        confirmScreen.Pview(v);
    }
}
