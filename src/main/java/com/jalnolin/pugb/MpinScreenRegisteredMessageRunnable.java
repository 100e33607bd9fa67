/*
 * Shows the fixed text about a completed registration and the need to log in with the new MPIN
 * through MpinScreen.showMessage.
 */
package com.jalnolin.pugb;

class MpinScreenRegisteredMessageRunnable implements Runnable {

    final MpinScreen screen;

    MpinScreenRegisteredMessageRunnable(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.showMessage("User Successfully Registered.\nPlease Login Using New MPin");
    }
}
