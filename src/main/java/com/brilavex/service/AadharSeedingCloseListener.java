/*
 * Closes the Aadhar seeding screen by finishing that activity when the attached view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class AadharSeedingCloseListener implements View.OnClickListener {
    final AadharSeeding seedingScreen;
    AadharSeedingCloseListener(AadharSeeding screen){ this.seedingScreen=screen; }

    public void onClick(View v){
        seedingScreen.finish();
    }
}
