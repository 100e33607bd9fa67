/*
 * Runnable that has the load task's BillpayAdd screen load its service fields when run.
 */
package com.brilavex.service;

class BillpayAddRefreshRunnable22 implements Runnable {
    final BillpayAdd.LoadTask loadTask;

    BillpayAddRefreshRunnable22(BillpayAdd.LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        this.loadTask.billpayAdd.loadServiceFields();
    }
}
