package com.jalnolin.pugb;

/**
 * Empties all four MPIN and TPIN inputs, then puts focus back on the new MPIN field. Any exception
 * is ignored.
 */
class MpinScreenClearFieldsRunnable implements Runnable {

    final MpinScreen screen;

    MpinScreenClearFieldsRunnable(MpinScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            screen.newMpinInput.setText("");
            screen.confirmMpinInput.setText("");
            screen.newTpinInput.setText("");
            screen.confirmTpinInput.setText("");
            screen.newMpinInput.requestFocus();
        } catch (Exception ignore) {}
    }
}
