/*
 * Dialog button handler that leaves BrnRegisterValidateMpin for LaunchScreen, building the intent
 * on the shared BaseActivity.appContext rather than on the screen itself.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

import com.brilavex.common.BaseActivity;

class BrnRegisterValidateMpinExitListener implements DialogInterface.OnClickListener {

    final BrnRegisterValidateMpin mpin;

    BrnRegisterValidateMpinExitListener(BrnRegisterValidateMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(BaseActivity.appContext, LaunchScreen.class);
        mpin.startActivity(intent);
        // Finishing after the start removes this screen from the back stack, so Back does not
        // return to it.
        mpin.finish();
    }
}
