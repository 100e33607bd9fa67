package com.jalnolin.pugb;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class BrnRegisterValidateMpinLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final BrnRegisterValidateMpin mpin;
    final View view;

    BrnRegisterValidateMpinLayoutListener(BrnRegisterValidateMpin mpin, View view) {
        this.mpin = mpin;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int screenHeight = view.getRootView().getHeight();

        LinearLayout.LayoutParams params;
        // Keyboard height is the root view's height minus the visible frame's bottom. For example,
        // a 2000 px root with bottom 1900 gives 100, below the 300 px cutoff, so no shift.
        double keypadHeight = screenHeight - rect.bottom;
        double temp = Double.valueOf(screenHeight);
        // Shift the layout up while the soft keyboard covers more than 15% of the screen
        if (keypadHeight > temp * 0.15) {
            params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(0, -100, 0, 0);
        } else {
            // Fresh params with a zero margin restore the layout after the keyboard closes.
            params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(0, 0, 0, 0);
        }
        // the same margin set again would lay the screen out again, endlessly
        if (((android.view.ViewGroup.MarginLayoutParams) mpin.mainLayout.getLayoutParams()).topMargin != params.topMargin)
        	mpin.mainLayout.setLayoutParams(params);
    }
}
