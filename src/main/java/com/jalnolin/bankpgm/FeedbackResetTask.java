/*
 * Runnable version of the feedback form reset, touching only the static spinner and subject field.
 */
package com.jalnolin.bankpgm;

class FeedbackResetTask implements Runnable {
    final Feedback owner;
    FeedbackResetTask(Feedback activity) {
        owner = activity;
    }
    @Override
    public void run() {
        Feedback.subjectSpinner.setSelection(0);
        Feedback.subjectEdit.setText("");
    }
}
