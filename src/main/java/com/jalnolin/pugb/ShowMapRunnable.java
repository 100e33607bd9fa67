/*
 * UI-thread step that passes the captured JSON response to MainActivity.loadAccounts, holding the
 * same object until run.
 */
package com.jalnolin.pugb;

import org.json.simple.JSONObject;

class ShowMapRunnable implements Runnable {
    final MainActivity activity;
    final JSONObject data;

    ShowMapRunnable(MainActivity activity, JSONObject data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void run() {
        activity.loadAccounts(data);
    }
}
