package com.brilavex.service;

import android.view.View;

// Sets the regenerate flag and forwards the click to Pview.
class PaythptrfConfirmYesListener implements View.OnClickListener {
    final PaythptrfConfirm screen;

    PaythptrfConfirmYesListener(PaythptrfConfirm confirm) {
        screen = confirm;
    }

    @Override
    public void onClick(View view) {
        // The flag must be set before Pview runs so that Pview sees it.
        screen.regenerate = true;
        screen.Pview(view);
    }
}
