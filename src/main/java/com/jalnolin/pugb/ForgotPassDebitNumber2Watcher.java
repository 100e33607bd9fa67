/*
 * Once the watched field holds exactly four characters, focus moves to debitNumberPart3.
 */
package com.jalnolin.pugb;

class ForgotPassDebitNumber2Watcher extends FocusNextWatcher {

    ForgotPassDebitNumber2Watcher(ForgotPassRegisterDebit screen) {
        super(4, screen.debitNumberPart3);
    }
}
