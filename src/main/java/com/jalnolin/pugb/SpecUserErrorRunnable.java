/*
 * Shows LoginScreen's static errorMessage through the task's screen, reading the field when the
 * runnable runs rather than when it is built.
 */
package com.jalnolin.pugb;

class SpecUserErrorRunnable implements Runnable {
    final LoginScreen.SpecUserTask task;

    SpecUserErrorRunnable(final LoginScreen.SpecUserTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.loginScreen.showError(LoginScreen.errorMessage);
    }
}
