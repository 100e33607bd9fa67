/*
 * Once the watched field holds exactly four characters, focus moves to expiryMonth.
 */
package com.jalnolin.pugb;

class CardPart4Watcher extends FocusNextWatcher {

    CardPart4Watcher(RegisterDebit screen) {
        super(4, screen.expiryMonth);
    }
}
