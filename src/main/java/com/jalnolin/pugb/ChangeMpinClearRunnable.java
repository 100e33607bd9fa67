/*
 * Empties all six current, new and confirm MPIN and TPIN fields of a ChangeMpin screen, then puts
 * focus on the current-MPIN field so entry starts over.
 */
package com.jalnolin.pugb;

class ChangeMpinClearRunnable implements Runnable {

    final ChangeMpin mpin;

    ChangeMpinClearRunnable(ChangeMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void run() {
        // An exception in any step is caught and ignored, and fields after the failing one keep
        // their text.
        try {
            mpin.currentMpinField.setText("");
            mpin.newMpinField.setText("");
            mpin.confirmMpinField.setText("");
            mpin.currentTpinField.setText("");
            mpin.newTpinField.setText("");
            mpin.confirmTpinField.setText("");
            mpin.currentMpinField.requestFocus();
        } catch (Exception ignore) {
        }
    }
}
