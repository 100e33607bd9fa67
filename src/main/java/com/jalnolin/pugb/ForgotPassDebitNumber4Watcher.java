/*
 * Once the watched field holds exactly four characters, focus moves to expiryMonthField.
 */
package com.jalnolin.pugb;

class ForgotPassDebitNumber4Watcher extends FocusNextWatcher {

    ForgotPassDebitNumber4Watcher(ForgotPassRegisterDebit screen) {
        super(4, screen.expiryMonthField);
    }
}
