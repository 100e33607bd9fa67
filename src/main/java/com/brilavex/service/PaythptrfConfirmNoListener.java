package com.brilavex.service;

import android.view.View;

// Clears the regenerate flag and forwards the click to Pview.
class PaythptrfConfirmNoListener implements View.OnClickListener {
    final PaythptrfConfirm paythp52trf;

    PaythptrfConfirmNoListener(PaythptrfConfirm paythp52trfActivity) {
        paythp52trf = paythp52trfActivity;
    }

    @Override
    public void onClick(View view) {
        // The flag must be cleared before Pview runs so that Pview sees it.
        paythp52trf.regenerate = false;
        paythp52trf.Pview(view);
    }
}
