/*
 * Empties the LoginScreen's mpinEdit field and moves focus to it, ignoring any exception thrown
 * along the way.
 */
package com.jalnolin.pugb;

class ClearMpinFieldRunnable implements Runnable {
    final LoginScreen screen;

    ClearMpinFieldRunnable(final LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            this.screen.mpinEdit.setText("");
            this.screen.mpinEdit.requestFocus();
        } catch (final Exception e) {
        }
    }
}
