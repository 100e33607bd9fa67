/*
 * Repeating UI task that cycles MainActivity's account summary through MainActivity.accountList,
 * showing one account's type, number and balance on every ten-second tick.
 */
package com.jalnolin.pugb;

import java.util.HashMap;

class BalanceRefreshRunnable implements Runnable {
    final MainActivity activity;

    BalanceRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Reposting first keeps the ten-second cycle alive even when a later step throws,
            // because the catch below swallows every exception.
            activity.handler.postDelayed(this, 10000L);
            // The counter wraps to 0 once it reaches loadedAccountCount; e.g. with 3 loaded
            // accounts the ticks show indices 0, 1, 2, then 0 again.
            if (activity.accountCount == activity.loadedAccountCount) {
                activity.accountCount = 0;
            }
            // When the list is shorter than the counter, including an empty list, the tick shows
            // nothing.
            if (activity.accountCount < MainActivity.accountList.size()) {
                HashMap<String, String> account = new HashMap<String, String>();
                account = (HashMap) MainActivity.accountList.get(activity.accountCount);
                activity.accountTypeText.setText((CharSequence) account.get("ACNT_TYPE"));
                activity.accountNumberText.setText((CharSequence) account.get("ACNT_NUMBER"));
                activity.availableBalanceLabel.setText((CharSequence) "Opening Balance");
                activity.availableBalanceText.setText((CharSequence) account.get("AVL_BAL"));
                activity.accountCount++;
            }
        } catch (Exception exception) {
        }
    }
}
