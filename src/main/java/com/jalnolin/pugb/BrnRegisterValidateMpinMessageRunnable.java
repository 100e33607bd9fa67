/*
 * Shows a message fixed at construction through the alert of the BrnRegisterValidateMpin screen,
 * reached via its SpecUserDetailsTask owner.
 */
package com.jalnolin.pugb;

class BrnRegisterValidateMpinMessageRunnable implements Runnable {

    final BrnRegisterValidateMpin.SpecUserDetailsTask owner;
    final String message;

    BrnRegisterValidateMpinMessageRunnable(BrnRegisterValidateMpin.SpecUserDetailsTask owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        owner.mpin.showAlert(message);
    }
}
