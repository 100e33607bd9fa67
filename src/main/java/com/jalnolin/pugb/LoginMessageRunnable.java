package com.jalnolin.pugb;

/**
 * Passes a UserIdTask message to the login screen's showError.
 */
class LoginMessageRunnable implements Runnable {

    final LoginScreen.UserIdTask task;
    final String message;

    LoginMessageRunnable(LoginScreen.UserIdTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        task.screen.showError(message);
    }
}
