/*
 * On click, starts LaunchScreen with an EXIT extra set to true, then finishes the exit screen so
 * it leaves the back stack.
 */
package com.jalnolin.pugb;

import android.content.Intent;
import android.view.View;

class ExitButtonListener implements View.OnClickListener {

	final ExitScreen screen;

	ExitButtonListener(ExitScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(screen, LaunchScreen.class);
		intent.putExtra("EXIT", true);
		screen.startActivity(intent);

		screen.finish();
	}

}
