package com.jalnolin.pugb;

/**
 * Reads LoginScreen.errorMessage when run, not when posted, so it shows the latest message.
 */
class ShowErrorRunnable implements Runnable {
    final LoginScreen screen;

    ShowErrorRunnable(final LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        this.screen.showError(LoginScreen.errorMessage);
    }
}
