/*
 * Handles the other SSL error dialog button. It also calls cancel on the error handler, but unlike
 * the cancel listener it leaves the activity open.
 */
package com.brilavex.service;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class GoibiboSslProceedListener
	implements DialogInterface.OnClickListener
{
	final Goibibo.SslAwareWebViewClient owner;
	final SslErrorHandler handler;

	GoibiboSslProceedListener(Goibibo.SslAwareWebViewClient owner, SslErrorHandler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.handler.cancel();
	}
}
