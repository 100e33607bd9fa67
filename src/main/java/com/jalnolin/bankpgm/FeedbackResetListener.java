/*
 * Click listener that clears the feedback form by selecting the static spinner's first entry and
 * emptying the subject text.
 */
package com.jalnolin.bankpgm;

import android.view.View;

class FeedbackResetListener implements  View.OnClickListener {
    final Feedback owner;
    FeedbackResetListener(Feedback activity) {
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        Feedback.subjectSpinner.setSelection(0);
        Feedback.subjectEdit.setText("");
    }
}
