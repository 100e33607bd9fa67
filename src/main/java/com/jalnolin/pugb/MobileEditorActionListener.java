package com.jalnolin.pugb;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done key sends the mobile number, as the Submit button does.
 */
class MobileEditorActionListener implements TextView.OnEditorActionListener {

    final RegisterMobile screen;

    MobileEditorActionListener(RegisterMobile screen) {
        this.screen = screen;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            screen.Pview(view);
            return true;
        }
        return false;
    }
}
