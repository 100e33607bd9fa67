/*
 * Once the watched field holds exactly four characters, focus moves to cardPart4.
 */
package com.jalnolin.pugb;

class CardPart3Watcher extends FocusNextWatcher {

    CardPart3Watcher(RegisterDebit screen) {
        super(4, screen.cardPart4);
    }
}
