/*
 * Once the watched field holds exactly four characters, focus moves to debitNumberPart4.
 */
package com.jalnolin.pugb;

class ForgotPassDebitNumber3Watcher extends FocusNextWatcher {

    ForgotPassDebitNumber3Watcher(ForgotPassRegisterDebit screen) {
        super(4, screen.debitNumberPart4);
    }
}
