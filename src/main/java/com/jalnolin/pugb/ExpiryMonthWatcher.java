/*
 * Once the watched field holds exactly two characters, focus moves to expiryYear.
 */
package com.jalnolin.pugb;

class ExpiryMonthWatcher extends FocusNextWatcher {

    ExpiryMonthWatcher(RegisterDebit screen) {
        super(2, screen.expiryYear);
    }
}
