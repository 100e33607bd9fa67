package com.brilavex.common;

import android.content.DialogInterface;
import android.content.Intent;

import com.jalnolin.pugb.ExitScreen;

/**
 * Dialog click listener that opens the exit screen and finishes the activity.
 */
class ExitAppClickListener implements DialogInterface.OnClickListener {

    final BaseActivity activity;

    ExitAppClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(activity.getApplicationContext(), ExitScreen.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
