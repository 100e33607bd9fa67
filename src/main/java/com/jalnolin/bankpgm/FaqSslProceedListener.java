/*
 * Dialog button listener holding a FAQ web view client and an SslErrorHandler; on click it only
 * cancels the handler's pending load and leaves the activity open.
 */
package com.jalnolin.bankpgm;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class FaqSslProceedListener implements DialogInterface.OnClickListener {
	final FAQMain.FaqWebViewClient owner;
	final SslErrorHandler handler;
	FaqSslProceedListener(FAQMain.FaqWebViewClient client, SslErrorHandler handler) {
		owner = client;
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
	}
}
