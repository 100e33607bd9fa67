/*
 * Opens the IFSC search help screen from the beneficiary transfer screen, built from that screen's
 * context, when the view is clicked.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class BeneficiaryTransferIfscListener implements View.OnClickListener {
    final BeneficiaryTransfertype transferScreen;
    BeneficiaryTransferIfscListener(BeneficiaryTransfertype screen){ this.transferScreen=screen; }

    public void onClick(View v){
        Intent navIntent=new Intent(transferScreen.context, IfscSearchHelp.class);
        transferScreen.startActivity(navIntent);
    }
}
