/*
 * Shows the task's message as an alert while a session user id or message text exists. When both
 * are null, it closes the ticketing screen instead.
 */
package com.brilavex.service;

import app.session.AppConfig;

class TicketingResultRunnable implements Runnable {
    final TicketingTask ticketingTask;
    final String message;

    TicketingResultRunnable(TicketingTask ticketingTask, String message) {
        this.ticketingTask = ticketingTask;
        this.message = message;
    }

    @Override
    public void run() {
        if ((AppConfig.userId != null || AppConfig.messageText != null)) {
            ticketingTask.screen.showAlert(message);
        } else {
            ticketingTask.screen.finish();
        }
    }
}
