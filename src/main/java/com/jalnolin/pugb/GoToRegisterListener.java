/*
 * Dialog button handler that moves from RegisterMobile to RegisterScreen and finishes
 * RegisterMobile, dropping it from the back stack.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class GoToRegisterListener implements DialogInterface.OnClickListener {
    final RegisterMobile activity;

    GoToRegisterListener(RegisterMobile activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, RegisterScreen.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
