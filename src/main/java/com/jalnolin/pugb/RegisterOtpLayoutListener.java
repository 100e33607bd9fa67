package com.jalnolin.pugb;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class RegisterOtpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RegisterOtp otp;
    final View view;

    RegisterOtpLayoutListener(RegisterOtp otp, View view) {
        this.otp = otp;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int screenHeight = view.getRootView().getHeight();

        LinearLayout.LayoutParams params;
        // Keyboard height is the root view's height minus the visible frame's bottom. For example,
        // a 1600 px root with bottom 1000 gives 600, above the 240 px cutoff.
        double keypadHeight = screenHeight - rect.bottom;
        double temp = Double.valueOf(screenHeight);
        // Shift the layout up while the soft keyboard covers more than 15% of the screen
        if (keypadHeight > temp * 0.15) {
            params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(0, -100, 0, 0);
        } else {
            // The margin is reset to 0 here, so the layout drops back when the keyboard closes.
            params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(0, 0, 0, 0);
        }
        // the same margin set again would lay the screen out again, endlessly
        if (((android.view.ViewGroup.MarginLayoutParams) otp.mainLayout.getLayoutParams()).topMargin != params.topMargin)
        	otp.mainLayout.setLayoutParams(params);
    }
}
