package com.jalnolin.pugb;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class LoginOtpLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	 
	 final LoginOtpScreen screen;
	 final View view;
	 
	 LoginOtpLayoutListener(LoginOtpScreen screen, View view) {
		 this.screen = screen;
		 this.view = view;
	 }

	 @Override
	 public void onGlobalLayout() {			 
		 Rect r = new Rect();
		 view.getWindowVisibleDisplayFrame(r);
		 int screenHeight = view.getRootView().getHeight();

		 // The part of the root view below the visible frame is taken as keyboard height.
		 int keypadHeight = screenHeight - r.bottom;

		 // Keyboard counts as open above 15% of root height. With a root of 2000 px, 300 px leaves
		 // the layout in place, while 301 px shifts it.
		 if (keypadHeight > screenHeight * 0.15) {
		 	//Layout has changed.
			 LinearLayout.LayoutParams clearLP = new LinearLayout.LayoutParams(
			 LinearLayout.LayoutParams.MATCH_PARENT,
					 LinearLayout.LayoutParams.MATCH_PARENT);
			 // A -100 px top margin moves the layout up. Both branches reset the params to
			 // match-parent in both directions.
			 clearLP.setMargins(0, Integer.valueOf(-100), 0, 0);

			 // the same margin set again would lay the screen out again, endlessly
			 if (((android.view.ViewGroup.MarginLayoutParams) screen.mainLayout.getLayoutParams()).topMargin != clearLP.topMargin)
			 	screen.mainLayout.setLayoutParams(clearLP);
		 } else {
		 	//Layout has resizd back
			 LinearLayout.LayoutParams clearLP = new LinearLayout.LayoutParams(
			 LinearLayout.LayoutParams.MATCH_PARENT,
					 LinearLayout.LayoutParams.MATCH_PARENT);
			 clearLP.setMargins(0, 0, 0, 0);

			 // the same margin set again would lay the screen out again, endlessly
			 if (((android.view.ViewGroup.MarginLayoutParams) screen.mainLayout.getLayoutParams()).topMargin != clearLP.topMargin)
			 	screen.mainLayout.setLayoutParams(clearLP);
		 }

	 }

}
