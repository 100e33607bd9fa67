package com.brilavex.service;

class ShowProgressRunnable implements Runnable {
    final PaythptrfConfirm screen;

    ShowProgressRunnable(PaythptrfConfirm screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        // Only empties otpText; nothing else changes.
        PaythptrfConfirm.otpText.setText("");
    }
}
