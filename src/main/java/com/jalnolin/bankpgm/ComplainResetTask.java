/*
 * Runnable version of the complaint form reset: selects the spinner's first entry and empties the
 * subject text, using only static fields.
 */
package com.jalnolin.bankpgm;

class ComplainResetTask implements Runnable {
    final ComplainFeedback owner;
    ComplainResetTask(ComplainFeedback activity) {
        owner = activity;
    }
    @Override
    public void run() {
        ComplainFeedback.subjectSpinner.setSelection(0);
        ComplainFeedback.subjectEdit.setText("");
    }
}
