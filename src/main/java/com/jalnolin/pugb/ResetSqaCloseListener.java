/*
 * Click listener that finishes the RESETSQA screen it holds, closing that screen.
 */
package com.jalnolin.pugb;

import android.view.View;

class ResetSqaCloseListener implements View.OnClickListener{
	
	 final RESETSQA screen;
	 
	 ResetSqaCloseListener(RESETSQA screen) {
		 this.screen = screen;
	 }

	@Override
	public void onClick(View v) {
		screen.finish();
	}

}
