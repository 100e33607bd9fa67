/*
 * UI-thread step that shows LaunchScreen's confirm dialog with the message held by the
 * LaunchChoiceListener that created it.
 */
package com.jalnolin.pugb;

class LaunchChoiceRunnable implements Runnable {
    final LaunchChoiceListener outer;

    LaunchChoiceRunnable(LaunchChoiceListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.screen.showConfirmDialog(outer.message);
    }
}
