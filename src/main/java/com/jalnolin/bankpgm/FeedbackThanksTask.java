/*
 * Runnable that resets the feedback form's static spinner and subject field, then shows a
 * thank-you message via the owner.
 */
package com.jalnolin.bankpgm;

class FeedbackThanksTask implements Runnable {
    final Feedback owner;
    FeedbackThanksTask(Feedback activity) {
        owner = activity;
    }
    @Override
    public void run() {
        Feedback.subjectSpinner.setSelection(0);
        Feedback.subjectEdit.setText("");
        owner.showMessage("Thanks for your FeedBack");
    }
}
