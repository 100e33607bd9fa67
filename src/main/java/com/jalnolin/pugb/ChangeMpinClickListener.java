/*
 * Routes each click on the attached view to ChangeMpin.Pview with that view.
 */
package com.jalnolin.pugb;

import android.view.View;

class ChangeMpinClickListener implements View.OnClickListener {

    final ChangeMpin mpin;

    ChangeMpinClickListener(ChangeMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void onClick(View view) {
        mpin.Pview(view);
    }
}
