/*
 * Click listener that only finishes the ForceChangeMpin screen it was built with, closing that
 * screen.
 */
package com.jalnolin.pugb;

import android.view.View;

class ForceChangeFinishListener implements View.OnClickListener {
	
	final ForceChangeMpin screen;
	
	ForceChangeFinishListener(ForceChangeMpin screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.finish();
	}

}
