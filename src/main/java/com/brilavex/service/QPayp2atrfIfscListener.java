/*
 * Opens the IFSC search help screen from the quick pay screen, built from that screen's context,
 * when the attached view is clicked.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPayp2atrfIfscListener implements View.OnClickListener {
    final QPayp2atrf payScreen;
    QPayp2atrfIfscListener(QPayp2atrf screen){ this.payScreen=screen; }

    public void onClick(View v){
        Intent navIntent=new Intent(payScreen.context, IfscSearchHelp.class);
        payScreen.startActivity(navIntent);
    }
}
