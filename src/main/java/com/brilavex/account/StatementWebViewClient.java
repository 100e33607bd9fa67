/*
 * After the statement page finishes loading, prints AcStatement's statementView under a name built
 * from the request's account number. If it cannot print, it shows a Toast with the reason.
 */
package com.brilavex.account;

import android.app.Activity;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import org.json.simple.JSONObject;

class StatementWebViewClient extends WebViewClient {

	private final AcStatement statement;
	private final JSONObject params;

	StatementWebViewClient(AcStatement acStament, JSONObject params) {
		this.statement = acStament;
		this.params = params;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		WebView statementView = this.statement.statementView;
		Activity activity;
		String message;
		// A null statementView and a device below API 21 both fall through to the same Toast call,
		// each with its own message.
		if (statementView != null) {
			if (Build.VERSION.SDK_INT >= 21) {
				// The print name joins ACNT_NUMBER and the current time in milliseconds, so
				// account 12345 gives "12345_" followed by the milliseconds. Each print therefore
				// gets a new name.
				this.statement.printStatement(
						statementView,
						String.valueOf((Object) this.params.get("ACNT_NUMBER")) + "_" + System.currentTimeMillis());
				return;
			}
			activity = this.statement.activity;
			message = "Not available for device below Android LOLLIPOP";
		} else {
			activity = this.statement.activity;
			message = "WebPage not fully loaded";
		}
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
