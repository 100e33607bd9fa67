package com.jalnolin.pugb;

import android.content.Context;

/**
 * Holds the context of the screen that owns it.
 */
public class MpinDialogHelper {

    final Context context;

    public MpinDialogHelper(Context context) {
        this.context = context;
    }
}
