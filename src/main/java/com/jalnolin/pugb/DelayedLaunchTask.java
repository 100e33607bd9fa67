/*
 * Runnable that asks LaunchScreen to show its optional update dialog for the static appUrl,
 * passing the stored delay through unchanged.
 */
package com.jalnolin.pugb;

class DelayedLaunchTask implements Runnable {
    final LaunchScreen screen;
    final long delayMillis;

    DelayedLaunchTask(LaunchScreen screen, long delayMillis) {
        this.screen = screen;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        screen.showOptionalUpdateDialog(LaunchScreen.appUrl, delayMillis);
    }
}
