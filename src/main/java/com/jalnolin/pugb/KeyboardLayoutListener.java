package com.jalnolin.pugb;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Shifts mainLayout up while the soft keyboard is open and puts it back when it closes. This runs
 * on every global layout pass.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final LinearLayout mainLayout;
    final View view;

    KeyboardLayoutListener(final LoginScreen screen, final View view) {
        this(screen.mainLayout, view);
    }

    KeyboardLayoutListener(final RegisterMobile screen, final View view) {
        this(screen.mainLayout, view);
    }

    private KeyboardLayoutListener(final LinearLayout mainLayout, final View view) {
        this.mainLayout = mainLayout;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        this.view.getWindowVisibleDisplayFrame(r);
        final int screenHeight = this.view.getRootView().getHeight();
        // The height of the root view below the bottom of the visible frame, which is the space
        // the keyboard takes.
        final int keypadHeight = screenHeight - r.bottom;
        final LinearLayout.LayoutParams params;

        // Above 15% counts as open. On a 2000 px root any gap over 300 px qualifies, so smaller
        // gaps such as a navigation bar do not.
        if (keypadHeight > (screenHeight * 0.15)) {
            // keyboard is opened

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // The margin is in raw pixels, not dp.
            params.setMargins(0, -100, 0, 0);

        } else {
            // keyboard is closed

            params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(0, 0, 0, 0);

        }
        // the same margin set again would lay the screen out again, endlessly
        if (((android.view.ViewGroup.MarginLayoutParams) this.mainLayout.getLayoutParams()).topMargin != params.topMargin)
        	this.mainLayout.setLayoutParams(params);
    }
}
