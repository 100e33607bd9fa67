/*
 * Dialog button handler that sends the user from ChangeMpin back to MainActivity with an EXIT
 * extra of true, then closes the ChangeMpin screen.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class ChangeMpinRestartListener implements DialogInterface.OnClickListener {

    final ChangeMpin mpin;

    ChangeMpinRestartListener(ChangeMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(ChangeMpin.activity, MainActivity.class);
        // With CLEAR_TOP, an existing MainActivity in the task is brought forward and every
        // activity above it is removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        mpin.startActivity(intent);
        mpin.finish();
    }
}
