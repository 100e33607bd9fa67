/*
 * Once the watched field holds exactly four characters, focus moves to cardPart3.
 */
package com.jalnolin.pugb;

class CardPart2Watcher extends FocusNextWatcher {

    CardPart2Watcher(RegisterDebit screen) {
        super(4, screen.cardPart3);
    }
}
