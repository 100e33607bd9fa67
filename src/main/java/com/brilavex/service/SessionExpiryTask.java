/*
 * Runnable that, when both AppConfig.groupName and AppConfig.messageText are null, finishes the
 * activity of the task's owner, and otherwise shows the stored message through that owner's
 * showMessage.
 */
package com.brilavex.service;

import app.session.AppConfig;

class SessionExpiryTask implements Runnable {
    final BeneficiaryAdapter.DeleteBeneficiaryTask task;
    final String message;

    SessionExpiryTask(BeneficiaryAdapter.DeleteBeneficiaryTask deleteBeneficiaryTask, String str) {
        this.task = deleteBeneficiaryTask;
        this.message = str;
    }

    @Override
    public void run() {
        if (AppConfig.groupName == null && AppConfig.messageText == null) {
            this.task.owner.activity.finish();
        } else {
            this.task.owner.showMessage(this.message);
        }
    }
}
