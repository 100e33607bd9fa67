/*
 * Empties both MPIN and both TPIN fields of MpinScreen and focuses the first MPIN field; an
 * exception at any step is swallowed and ends the reset early.
 */
package com.jalnolin.pugb;

class MpinScreenClearFieldsRunnable implements Runnable {

    final MpinScreen screen;

    MpinScreenClearFieldsRunnable(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            screen.mpin1.setText("");
            screen.mpin2.setText("");
            screen.tpin1.setText("");
            screen.tpin2.setText("");
            screen.mpin1.requestFocus();
        } catch (Exception ignore) {}
    }
}
