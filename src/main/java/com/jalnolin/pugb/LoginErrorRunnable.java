/*
 * Runnable that, when run, passes its stored message to showError on the screen of the given
 * ForgotPassTask.
 */
package com.jalnolin.pugb;

class LoginErrorRunnable implements Runnable {
    final LoginScreen.ForgotPassTask task;
    final String message;

    LoginErrorRunnable(LoginScreen.ForgotPassTask forgotPassTask, String msg) {
        task = forgotPassTask;
        message = msg;
    }

    @Override
    public void run() {
         task.screen.showError(message);
    }
}
