/*
 * Click listener that sets the RESETSQA screen's mode to "2" and then calls its Pview with the
 * clicked view.
 */
package com.jalnolin.pugb;

import android.view.View;

class ResetSqaSecondListener implements View.OnClickListener{

	 final RESETSQA screen;
	 
	 ResetSqaSecondListener(RESETSQA screen) {
		 this.screen = screen;
	 }

	@Override
	public void onClick(View v) {
		screen.mode = "2";
		screen.Pview(v);
	}

}
