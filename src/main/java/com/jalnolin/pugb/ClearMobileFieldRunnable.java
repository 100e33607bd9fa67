/*
 * Clears the mobile number field of a RegisterMobile screen and gives it focus, swallowing any
 * exception raised while doing so.
 */
package com.jalnolin.pugb;

class ClearMobileFieldRunnable implements Runnable {
    final RegisterMobile screen;

    ClearMobileFieldRunnable(final RegisterMobile screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            this.screen.mobileField.setText("");
            this.screen.mobileField.requestFocus();
        } catch (final Exception e) {
        }
    }
}
