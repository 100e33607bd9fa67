/*
 * Once the watched field holds exactly four characters, focus moves to cardPart2.
 */
package com.jalnolin.pugb;

class CardPart1Watcher extends FocusNextWatcher {

    CardPart1Watcher(RegisterDebit screen) {
        super(4, screen.cardPart2);
    }
}
