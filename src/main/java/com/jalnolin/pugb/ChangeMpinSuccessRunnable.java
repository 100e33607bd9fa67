/*
 * Shows the fixed success text for a changed MPIN and TPIN through ChangeMpin.showMessage.
 */
package com.jalnolin.pugb;

class ChangeMpinSuccessRunnable implements Runnable {

    final ChangeMpin mpin;

    ChangeMpinSuccessRunnable(ChangeMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void run() {
        mpin.showMessage("Mpin & TPin changed Successfully.\nPlease Login Using New MPin");
    }
}
