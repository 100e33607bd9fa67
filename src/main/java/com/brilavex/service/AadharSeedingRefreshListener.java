/*
 * On click, rebuilds the seeding screen's confirmation details first and then runs its Pview call
 * with the clicked view.
 */
package com.brilavex.service;

import android.view.View;

class AadharSeedingRefreshListener implements View.OnClickListener {
    final AadharSeeding seedingScreen;
    AadharSeedingRefreshListener(AadharSeeding screen){ this.seedingScreen=screen; }

    public void onClick(View v){
        seedingScreen.buildConfirmDetails();
        seedingScreen.Pview(v);
    }
}
