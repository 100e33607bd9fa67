/*
 * Click listener that forwards every clicked view unchanged to the ComplainFeedback activity's
 * Pview method.
 */
package com.jalnolin.bankpgm;

import android.view.View;

class ComplainClickListener implements  View.OnClickListener {
    final ComplainFeedback owner;
    ComplainClickListener(ComplainFeedback activity) {
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        owner.Pview(v);
    }
}
