/*
 * Runs on the UI thread with the error text from a ViewBillsTask. It shows that text in an alert
 * when AppConfig.groupName or AppConfig.messageText is non-null, and otherwise finishes the
 * adapter's activity.
 */
package com.brilavex.service;

import app.session.AppConfig;

class BillViewResultRunnable implements Runnable
{
    final BillerListAdapter.ViewBillsTask task;
    final String message;

    BillViewResultRunnable(BillerListAdapter.ViewBillsTask viewBillsTask, String resultMessage)
    {
        this.task = viewBillsTask;
        this.message = resultMessage;
    }

    public void run()
    {
        if (AppConfig.groupName != null || AppConfig.messageText != null){
        	task.outer.showAlert(message);
        }
        else {
            task.outer.activity.finish();
        }
    }
}
