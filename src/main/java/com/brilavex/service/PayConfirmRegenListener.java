/*
 * Sets the busy flag of the QPaythptrfConfirm screen and then calls its Pview with the clicked
 * view, so Pview runs with busy already true.
 */
package com.brilavex.service;

import android.view.View;

class PayConfirmRegenListener implements View.OnClickListener {
    final QPaythptrfConfirm screen;

    PayConfirmRegenListener(QPaythptrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.busy = true;
        screen.Pview(view);
    }
}
