/*
 * Once the watched field holds exactly two characters, focus moves to cardPin.
 */
package com.jalnolin.pugb;

class ExpiryYearWatcher extends FocusNextWatcher {

    ExpiryYearWatcher(RegisterDebit screen) {
        super(2, screen.cardPin);
    }
}
