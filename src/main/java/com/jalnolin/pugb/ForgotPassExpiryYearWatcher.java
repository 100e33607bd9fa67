/*
 * Once the watched field holds exactly two characters, focus moves to debitPinField.
 */
package com.jalnolin.pugb;

class ForgotPassExpiryYearWatcher extends FocusNextWatcher {

    ForgotPassExpiryYearWatcher(ForgotPassRegisterDebit screen) {
        super(2, screen.debitPinField);
    }
}
