/*
 * Runnable that resets the complaint form's static spinner and subject field, then shows a
 * thank-you message through the owning activity.
 */
package com.jalnolin.bankpgm;

class ComplainThanksTask implements Runnable {
    final ComplainFeedback owner;
    ComplainThanksTask(ComplainFeedback activity) {
        owner = activity;
    }
    @Override
    public void run() {
        ComplainFeedback.subjectSpinner.setSelection(0);
        ComplainFeedback.subjectEdit.setText("");
        owner.showMessage("Thanks for your FeedBack");
    }
}
