/*
 * Once the watched field holds exactly four characters, focus moves to proceedButton.
 */
package com.jalnolin.pugb;

class ForgotPassDebitPinWatcher extends FocusNextWatcher {

    ForgotPassDebitPinWatcher(ForgotPassRegisterDebit screen) {
        super(4, screen.proceedButton);
    }
}
