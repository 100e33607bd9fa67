/*
 * Dialog button listener used by the offers web view's certificate error dialog: it cancels the
 * pending load through the stored SslErrorHandler, then finishes the OffersMain activity reached
 * through the client's outer field.
 */
package com.jalnolin.bankpgm;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class OffersSslCancelListener  implements DialogInterface.OnClickListener {
	final OffersMain.SslWebViewClient owner;
	final SslErrorHandler handler;
	OffersSslCancelListener(OffersMain.SslWebViewClient client, SslErrorHandler handler) {
		owner = client;
		this.handler = handler;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.cancel();
		owner.outer.activity.finish();
	}

}
