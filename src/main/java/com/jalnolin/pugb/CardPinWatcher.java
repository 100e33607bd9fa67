/*
 * Once the watched field holds exactly four characters, focus moves to proceedButton.
 */
package com.jalnolin.pugb;

class CardPinWatcher extends FocusNextWatcher {

    CardPinWatcher(RegisterDebit screen) {
        super(4, screen.proceedButton);
    }
}
