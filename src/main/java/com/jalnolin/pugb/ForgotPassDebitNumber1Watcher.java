/*
 * Once the watched field holds exactly four characters, focus moves to debitNumberPart2.
 */
package com.jalnolin.pugb;

class ForgotPassDebitNumber1Watcher extends FocusNextWatcher {

    ForgotPassDebitNumber1Watcher(ForgotPassRegisterDebit screen) {
        super(4, screen.debitNumberPart2);
    }
}
