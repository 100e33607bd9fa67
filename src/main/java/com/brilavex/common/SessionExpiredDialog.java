/*
 * Shows a relogin dialog only when AppConfig.groupName, messageText, hostName, sourceUrl and
 * mirrorUrl are all null or empty. AppConfig.enabledFlag picks one of two messages. Pressing Ok
 * runs RestartAppListener, and any exception while checking or building the dialog is caught and
 * ignored.
 */
package com.brilavex.common;

import android.app.AlertDialog;
import android.content.Context;

import com.jalnolin.pugb.R;

import app.session.AppConfig;

public class SessionExpiredDialog {

	// Shows a relogin dialog when no session data is left; confirming restarts the app
	public static void showSessionExpiredDialog(final Context context) {
		try {
			// equalsIgnoreCase("") is true only for an empty string, so a field holding just
			// spaces counts as set and stops the dialog.
			if ((AppConfig.groupName == null || AppConfig.groupName.equalsIgnoreCase(""))
					&& (AppConfig.messageText == null || AppConfig.messageText.equalsIgnoreCase(""))
					&& (AppConfig.hostName == null || AppConfig.hostName.equalsIgnoreCase(""))
					&& (AppConfig.sourceUrl == null || AppConfig.sourceUrl.equalsIgnoreCase(""))
					&& (AppConfig.mirrorUrl == null || AppConfig.mirrorUrl.equalsIgnoreCase(""))) {
				String message = "Session Expired Relogin";
				if (AppConfig.enabledFlag)
					message = "Maximum number of attempts exceeded, User ID will be locked";
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message)
						.setTitle(
								context.getResources().getString(R.string.app_name))
						.setCancelable(false)
						.setPositiveButton("Ok", new RestartAppListener(context));
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		} catch (Exception ex) {

		}
	}
}
