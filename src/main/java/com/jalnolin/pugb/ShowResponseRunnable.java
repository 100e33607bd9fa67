/*
 * Shows the ServerClient's message through MainActivity.showMessage; getMessage is called only
 * when run, so it reflects the client's state at that time.
 */
package com.jalnolin.pugb;

import app.service.ServerClient;

class ShowResponseRunnable implements Runnable {
    final MainActivity activity;
    final ServerClient service;

    ShowResponseRunnable(MainActivity activity, ServerClient service) {
        this.activity = activity;
        this.service = service;
    }

    @Override
    public void run() {
        activity.showMessage(service.getMessage());
    }
}
