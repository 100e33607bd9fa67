/*
 * Forwards every click on the attached view to BrnRegisterValidateMpin.Pview, passing the clicked
 * view unchanged.
 */
package com.jalnolin.pugb;

import android.view.View;

class BrnRegisterValidateMpinClickListener implements View.OnClickListener {

    final BrnRegisterValidateMpin mpin;

    BrnRegisterValidateMpinClickListener(BrnRegisterValidateMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void onClick(View view) {
        mpin.Pview(view);
    }
}
