/*
 * Resets the MPIN and TPIN entry fields of a BrnRegisterValidateMpin screen to empty and returns
 * focus to the MPIN field.
 */
package com.jalnolin.pugb;

class BrnRegisterValidateMpinClearRunnable implements Runnable {

    final BrnRegisterValidateMpin mpin;

    BrnRegisterValidateMpinClearRunnable(BrnRegisterValidateMpin mpin) {
        this.mpin = mpin;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so a failing step silently skips the steps after it.
        try {
            mpin.mpinField.setText("");
            mpin.tpinField.setText("");
            mpin.mpinField.requestFocus();
        } catch (Exception ignore) {
        }
    }
}
