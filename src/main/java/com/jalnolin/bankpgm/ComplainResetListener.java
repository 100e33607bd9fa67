/*
 * Click listener that clears the complaint form by moving the static subject spinner to its first
 * entry and emptying the subject text field.
 */
package com.jalnolin.bankpgm;

import android.view.View;

class ComplainResetListener implements  View.OnClickListener {
    final ComplainFeedback owner;
    ComplainResetListener(ComplainFeedback activity) {
        owner = activity;
    }
    @Override
    public void onClick(View v) {
        ComplainFeedback.subjectSpinner.setSelection(0);
        ComplainFeedback.subjectEdit.setText("");
    }
}
