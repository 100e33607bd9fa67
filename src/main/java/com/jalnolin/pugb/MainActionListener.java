package com.jalnolin.pugb;

import android.view.View;

/**
 * Forwards every click to onBackPressed, which asks before quitting, whichever view was clicked.
 */
class MainActionListener implements View.OnClickListener {
    final MainActivity activity;

    MainActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
