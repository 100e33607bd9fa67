package com.brilavex.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

// Relaunches the app from its launch activity and ends the current process
final class RestartAppListener implements android.content.DialogInterface.OnClickListener {

	final Context context;

	RestartAppListener(Context context) {
		this.context=context;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent i = context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName());
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
		System.exit(0);
	}
}
