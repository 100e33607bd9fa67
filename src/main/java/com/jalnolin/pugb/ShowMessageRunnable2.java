/*
 * Shows RegisterMobile's confirm dialog with the static errorMessage value current when the
 * runnable runs, not when it was created.
 */
package com.jalnolin.pugb;

class ShowMessageRunnable2 implements Runnable {
    final RegisterMobile activity;

    ShowMessageRunnable2(RegisterMobile activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showConfirmDialog(RegisterMobile.errorMessage);
    }
}
