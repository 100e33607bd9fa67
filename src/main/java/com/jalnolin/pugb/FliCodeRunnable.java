package com.jalnolin.pugb;

/**
 * Reads LoginScreen.errorMessage when run, not when posted, so it shows the latest message.
 */
class FliCodeRunnable implements Runnable {
    final LoginScreen screen;

    FliCodeRunnable(final LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.showError(LoginScreen.errorMessage);
    }
}
