package com.mobile.banking;

import app.session.AppConfig;

/**
 * Shows a failed service call's message; an expired session closes the menu instead.
 */
class ErrorAlertRunnable implements Runnable {

    final MenuService.ServiceTask task;
    final String message;

    ErrorAlertRunnable(MenuService.ServiceTask task, String message) {
        this.task = task;
        this.message = message;
    }

    @Override
    public void run() {
        if (AppConfig.groupName == null && AppConfig.messageText == null) {
            task.menu.finish();
        } else {
            task.menu.showAlert(message);
        }
    }
}
