/*
 * Closes the beneficiary list screen by finishing its activity when the attached view is clicked.
 */
package com.brilavex.service;

import android.view.View;

class BeneficiaryListCloseListener implements View.OnClickListener {
    final BeneficiaryList screen;

    BeneficiaryListCloseListener(BeneficiaryList screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        screen.finish();
    }
}
