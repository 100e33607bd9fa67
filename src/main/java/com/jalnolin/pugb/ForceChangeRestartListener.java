/*
 * Dialog button handler that starts LaunchScreen from the static current activity with
 * FLAG_ACTIVITY_CLEAR_TOP, so a LaunchScreen already in the task comes forward with the activities
 * above it closed, then finishes this screen.
 */
package com.jalnolin.pugb;

import android.content.DialogInterface;
import android.content.Intent;

class ForceChangeRestartListener implements DialogInterface.OnClickListener {
	
	final ForceChangeMpin screen;
	
	ForceChangeRestartListener(ForceChangeMpin screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent launchIntent = new Intent(ForceChangeMpin.currentActivity, LaunchScreen.class);
		launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		screen.startActivity(launchIntent);

		screen.finish();
	}

}
