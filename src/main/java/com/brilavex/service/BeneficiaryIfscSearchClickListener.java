/*
 * Click handler that opens the IfscSearchHelp screen, using the beneficiary screen's stored
 * context and leaving that screen open underneath.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class BeneficiaryIfscSearchClickListener implements View.OnClickListener {
    final BeneficiaryTransfertype screen;

    BeneficiaryIfscSearchClickListener(BeneficiaryTransfertype screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(screen.context, IfscSearchHelp.class);
        screen.startActivity(intent);
    }
}
