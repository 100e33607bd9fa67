/*
 * Click listener that passes the clicked view, unchanged, to the ForceChangeMpin screen's Pview
 * method.
 */
package com.jalnolin.pugb;

import android.view.View;

class ForceChangeMpinClickListener implements View.OnClickListener {
	
	final ForceChangeMpin screen;
	
	ForceChangeMpinClickListener(ForceChangeMpin screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		screen.Pview(v);
	}

}
