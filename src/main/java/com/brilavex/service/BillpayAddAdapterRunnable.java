/*
 * Builds the biller spinner's adapter from the BillpayAdd instance's biller names and attaches it
 * to the static spinner. It touches views, so it must run on the UI thread.
 */
package com.brilavex.service;

import android.widget.ArrayAdapter;

class BillpayAddAdapterRunnable implements Runnable {
    final BillpayAdd.LoadTask loadTask;

    BillpayAddAdapterRunnable(BillpayAdd.LoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        this.loadTask.billpayAdd.billerAdapter = new ArrayAdapter<>(this.loadTask.billpayAdd.activity, android.R.layout.simple_spinner_item, this.loadTask.billpayAdd.billerNames);
        this.loadTask.billpayAdd.billerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        BillpayAdd.billerSpinner.setAdapter(this.loadTask.billpayAdd.billerAdapter);
    }
}
