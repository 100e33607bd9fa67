package com.jalnolin.pugb;

/**
 * Shows the server's message for a device that is already registered in LaunchScreen's confirm
 * dialog: Yes registers again, No goes to login.
 */
class LaunchScreenStartTask implements Runnable {

    final LaunchScreen screen;

    LaunchScreenStartTask(LaunchScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.showConfirmDialog(LaunchScreen.message);
    }
}
