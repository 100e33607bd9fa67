/*
 * Shows BrnRegisterValidateMpin.statusMessage through the screen's alert, reading the static field
 * when run rather than when constructed, so later updates are shown.
 */
package com.jalnolin.pugb;

class BrnRegisterValidateMpinRetryRunnable implements Runnable {

    final BrnRegisterValidateMpin.SpecUserDetailsTask owner;

    BrnRegisterValidateMpinRetryRunnable(BrnRegisterValidateMpin.SpecUserDetailsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mpin.showAlert(BrnRegisterValidateMpin.statusMessage);
    }
}
