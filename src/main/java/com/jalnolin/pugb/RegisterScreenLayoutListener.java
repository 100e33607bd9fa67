package com.jalnolin.pugb;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class RegisterScreenLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RegisterScreen screen;
    final View view;

    RegisterScreenLayoutListener(RegisterScreen screen, View view) {
        this.screen = screen;
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        int screenHeight = view.getRootView().getHeight();

        LinearLayout.LayoutParams params;
        double keypadHeight = screenHeight - rect.bottom;
        double temp = Double.valueOf(screenHeight);
        // Shift the layout up while the soft keyboard covers more than 15% of the screen
        if (keypadHeight > temp * 0.15) {
            params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(0, -100, 0, 0);
        } else {
            params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(0, 0, 0, 0);
        }
        // the same margin set again would lay the screen out again, endlessly
        if (((android.view.ViewGroup.MarginLayoutParams) screen.mainLayout.getLayoutParams()).topMargin != params.topMargin)
        	screen.mainLayout.setLayoutParams(params);
    }
}
