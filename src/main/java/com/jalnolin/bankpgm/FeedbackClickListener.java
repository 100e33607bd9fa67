/*
 * Click listener that forwards every clicked view unchanged to the Feedback activity's Pview
 * method.
 */
package com.jalnolin.bankpgm;

import android.view.View;

class FeedbackClickListener implements  View.OnClickListener {
    final Feedback owner;
    FeedbackClickListener(Feedback activity) {
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        owner.Pview(v);
    }
}
