/*
 * Dialog button listener that holds an offers web view client and an SslErrorHandler; clicking
 * only cancels the pending load and leaves the activity running.
 */
package com.jalnolin.bankpgm;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class OffersSslProceedListener implements DialogInterface.OnClickListener {
	final OffersMain.SslWebViewClient owner;
	final SslErrorHandler handler;
	OffersSslProceedListener(OffersMain.SslWebViewClient sslWebViewClient, SslErrorHandler handler) {
		owner = sslWebViewClient;
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
	}
}
