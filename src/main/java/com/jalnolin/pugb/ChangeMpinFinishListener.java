/*
 * Closes the ChangeMpin screen when the attached view is clicked, whichever view it was.
 */
package com.jalnolin.pugb;

import android.view.View;

class ChangeMpinFinishListener implements View.OnClickListener {

    final ChangeMpin mpin;

    ChangeMpinFinishListener(ChangeMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void onClick(View view) {
        mpin.finish();
    }
}
