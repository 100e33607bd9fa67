/*
 * Once the watched field holds exactly two characters, focus moves to expiryYearField.
 */
package com.jalnolin.pugb;

class ForgotPassExpiryMonthWatcher extends FocusNextWatcher {

    ForgotPassExpiryMonthWatcher(ForgotPassRegisterDebit screen) {
        super(2, screen.expiryYearField);
    }
}
