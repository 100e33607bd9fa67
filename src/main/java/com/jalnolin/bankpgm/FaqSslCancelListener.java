/*
 * Dialog button listener for a certificate error in the FAQ web view: it cancels the pending load
 * through the stored SslErrorHandler, then finishes the activity reached through the client's
 * outer reference.
 */
package com.jalnolin.bankpgm;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class FaqSslCancelListener  implements DialogInterface.OnClickListener {
	final FAQMain.FaqWebViewClient owner;
	final SslErrorHandler handler;
	FaqSslCancelListener (FAQMain.FaqWebViewClient client, SslErrorHandler handler) {
		owner = client;
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
		owner.outer.activity.finish();
	}

}
